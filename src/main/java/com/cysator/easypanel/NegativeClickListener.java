package com.cysator.easypanel;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    final FolderDialog dialog;

    NegativeClickListener(FolderDialog folderDialog) {
        dialog = folderDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel only closes the dialog: the folder dialog's callback is told nothing.
    }
}
