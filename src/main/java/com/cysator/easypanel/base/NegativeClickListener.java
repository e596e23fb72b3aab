/*
 * Listener for ConfirmDialog's Cancel button; a click dismisses the dialog without calling
 * onConfirm.
 */
package com.cysator.easypanel.base;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {

    final ConfirmDialog dialog;

    NegativeClickListener(ConfirmDialog d) {
        dialog = d;

    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }
}
