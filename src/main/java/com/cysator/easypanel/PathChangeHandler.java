/*
 * When the browser moves to a folder, shows it in the label after "Path: " and clears the chosen
 * file name.
 */
package com.cysator.easypanel;

final class PathChangeHandler implements PathChangeListener {

	final FolderChooserView panel;
	
	PathChangeHandler(FolderChooserView panel) {
		this.panel = panel;
	}
	
	@Override
	public final void onPathChanged(String path) {
		panel.pathLabel.setText("Path: " + path);
		panel.pathInput.setText("");
	}
}
