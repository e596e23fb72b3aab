/*
 * A ListView that browses the file system. navigateTo normalises a path, and loadDirectory fills
 * the sorted directory and file lists, which are joined behind a fresh adapter. Taps go through
 * FileBrowserItemClickListener, which reads currentPath and fileSelectListener and calls
 * navigateTo again. Each successful move is reported to the path-change listener.
 */
package com.cysator.easypanel;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

final class FileBrowserView extends ListView {
    private Context context = null;
    private ArrayList items = new ArrayList();
    private ArrayList directories = new ArrayList();
    private ArrayList files = new ArrayList();
    private ArrayAdapter adapter = null;        // ListView adapter
    /**
     * Empty until the first successful navigateTo; after that it ends with "/", which the click
     * handler relies on when appending a child name.
     */
    String currentPath = "";
    private PathChangeListener pathChangeListener = null;
    FileSelectListener fileSelectListener = null;
    private AdapterView.OnItemClickListener itemClickListener = new FileBrowserItemClickListener(this);

    public FileBrowserView(Context context) {
        super(context);
        this.context = context;
        setOnItemClickListener(itemClickListener);
    }

    // 依次取出currentPath目录下的所有目录和文件名，每次都将上次存在的删除
    private boolean loadDirectory(String currentPath) {
        directories.clear(); // 清空上次的目录和文件
        files.clear();
        // listFiles gives null when the path cannot be listed. The lists stay cleared and false is
        // returned, so navigateTo keeps the old path and adapter.
        File[] content = new File(currentPath).listFiles();

        boolean returnV = false;
        if (content != null) {
            for (int i = 0; i < content.length; ++i) {
                if (content[i].isDirectory())
                    directories.add("<" + content[i].getName() + ">");
                else
                    files.add(content[i].getName());
            }

            Collections.sort(directories);
            Collections.sort(files);
            // "<..>" is inserted after sorting so it stays first, even at the root.
            directories.add(0, "<..>");
            returnV = true;
        }
        return returnV;
    }

    public final void setPathChangeListener(PathChangeListener listener) {
        this.pathChangeListener = listener;
    }

    public final void setFileSelectListener(FileSelectListener listener) {
        this.fileSelectListener = listener;
    }

    public final void navigateTo(String newPath) {
        if (newPath.length() == 0) {//若path为空，则将path定位到系统根目录
            newPath = "/";
        } else {//若path不为空，且path末尾无/号，则补充/号
            String lastChar = newPath.substring(newPath.length() - 1, newPath.length());
            // Only a missing trailing slash is added: "/mnt" becomes "/mnt/", while "/mnt/" stays
            // as it is.
            if (!lastChar.matches("/")) {
                newPath = newPath + "/";
            }
        }

        // currentPath, items and the adapter change only when the directory could be read.
        if (loadDirectory(newPath)) {
            currentPath = newPath;
            items.clear();
            items.addAll(directories);
            items.addAll(files);
            adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, items);
            setAdapter(adapter);

            if (pathChangeListener != null)
                pathChangeListener.onPathChanged(newPath);
        }
    }
}
