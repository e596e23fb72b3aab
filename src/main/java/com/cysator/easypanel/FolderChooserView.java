/*
 * A vertical view that stacks a path label, a disabled input and a file browser. The browser
 * reports each folder change to PathChangeHandler, which rewrites the label and clears the input.
 * It reports each file pick to FileSelectHandler, which puts the file name in the input. Callers
 * read the result back through getPathText and getInputText.
 */
package com.cysator.easypanel;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FolderChooserView extends LinearLayout {

    TextView pathLabel = null;
    EditText pathInput = null;
    private FileBrowserView fileBrowser = null;
    private PathChangeListener pathListener = new PathChangeHandler(this);
    private FileSelectListener fileListener = new FileSelectHandler(this);
    
    public final String getPathText() {
		// Returns the label text as PathChangeHandler set it, including the "Path: " prefix, not
		// the bare path.
		return pathLabel.getText().toString();
    }
    
    public final String getInputText() {
    	return pathInput.getText().toString();
    }
    
    public FolderChooserView(final Context context) {

        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setMatchParentLayout(this);

        pathLabel = new TextView(context);
        setWrapContentLayout(pathLabel);
        pathLabel.setText("Path: ");
        
        pathInput = new EditText(context);
        setWrapContentLayout(pathInput);
        // Disabled and not focusable, so only a pick in the browser can fill it.
        pathInput.setEnabled(false);
        pathInput.setFocusable(false);
        
        fileBrowser = new FileBrowserView(context);
        setMatchParentLayout(fileBrowser);
        fileBrowser.setFocusable(true);
        fileBrowser.setPathChangeListener(pathListener);
        fileBrowser.setFileSelectListener(fileListener);
        // After the listeners, so the label shows the starting folder.
        fileBrowser.navigateTo(Environment.getExternalStorageDirectory().getPath());
        
        addView(pathLabel);
        addView(pathInput);
        addView(fileBrowser);

		setFocusable(true);
		setFocusableInTouchMode(true);
    }

    private static void setWrapContentLayout(View layout) {
		// Full width with a height taken from the content; weight 0 gives the view none of the
		// leftover space.
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.0f));
	}

	private static void setMatchParentLayout(View layout) {
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.0f));
	}
}
