/*
 * Listener for ConfirmDialog's OK button; a click runs the dialog's onConfirm.
 */
package com.cysator.easypanel.base;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {

    final ConfirmDialog dialog;


    PositiveClickListener(ConfirmDialog d) {
        dialog = d;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.onConfirm();
    }
}
