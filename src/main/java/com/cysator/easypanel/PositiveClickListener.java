/*
 * When OK is pressed, forwards the folder chooser's path text and input text to the owning
 * FolderDialog's listener.
 */
package com.cysator.easypanel;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    final FolderDialog dialog;

    PositiveClickListener(FolderDialog folderDialog) {
        dialog = folderDialog;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // this.dialog is the FolderDialog, not the parameter of the same name; a null listener
        // makes OK do nothing here.
        if (this.dialog.listener != null) {
            this.dialog.listener.onFileSelected(this.dialog.folderView.getPathText(), this.dialog.folderView.getInputText());
        }
    }
}
