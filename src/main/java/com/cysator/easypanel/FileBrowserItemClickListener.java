/*
 * Handles taps in the file browser. Entries in angle brackets are directories and change the
 * current path. Other entries are files, passed with the current path to the file-select listener
 * if one is set.
 */
package com.cysator.easypanel;

import android.view.View;
import android.widget.AdapterView;

final class FileBrowserItemClickListener implements AdapterView.OnItemClickListener {
    final FileBrowserView browser;

    FileBrowserItemClickListener(FileBrowserView browserView) {
        browser = browserView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String fileName = browser.getItemAtPosition(position).toString();
        // The view wraps directory names as "<name>", so this regex tells them apart from plain
        // file names.
        if (fileName.matches("<.*>")) {
            String name = fileName.substring(1, fileName.length() - 1); // 目录名
            String newPath;//需要定位到的目录
            if (name.equals("..")) {
                // Going up drops the last segment: "/mnt/sdcard/" splits to "", "mnt", "sdcard"
                // and becomes "/mnt/". "/" splits to nothing, gives "", and navigateTo maps that
                // to "/".
                String[] split = browser.currentPath.split("/");
                newPath = "";
                for (int i = 0; i < split.length - 1; i++) {
                    newPath = newPath + split[i] + "/";
                }
            } else {
                newPath = browser.currentPath + name + "/";
            }
            browser.navigateTo(newPath);
        } else {
            if (browser.fileSelectListener != null) {
                browser.fileSelectListener.onFileSelected(browser.currentPath, fileName);
            }
        }
    }
}
