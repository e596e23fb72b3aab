package com.cysator.easypanel;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final FolderDialog dialog;

    NegativeClickListener(FolderDialog folderDialog) {
        dialog = folderDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // this.dialog is the owning FolderDialog, not the DialogInterface parameter.
        if (this.dialog.callback != null) {
            Marker callback = this.dialog.callback;
            FolderDialog folderDialog = this.dialog;
        }
    }
}
