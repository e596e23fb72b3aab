/*
 * Prepares an AlertDialog.Builder titled 选择文件夹 with a FolderChooserView and OK and Cancel buttons;
 * the constructor neither creates nor shows the dialog. OK passes the chooser's path and input
 * text to listener when one is set, and Cancel does nothing.
 */
package com.cysator.easypanel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class FolderDialog {
    AlertDialog.Builder builder = null;
    FolderChooserView folderView = null;
    FileSelectListener listener = null;
    Marker callback = null;
    private DialogInterface.OnClickListener positiveListener = new PositiveClickListener(this);
    private DialogInterface.OnClickListener negativeListener = new NegativeClickListener(this);

    public FolderDialog(Context context) {
        this.folderView = new FolderChooserView(context);
        this.builder = new AlertDialog.Builder(context);
        this.builder.setTitle("选择文件夹");
        this.builder.setView(folderView);
        this.builder.setPositiveButton("确定", positiveListener);
        this.builder.setNegativeButton("取消", negativeListener);
    }
}
