/*
 * Alert dialog with a warning icon and the given message. Its OK button runs the subclass's
 * onConfirm and its Cancel button calls dismiss.
 */
package com.cysator.easypanel.base;

import android.app.AlertDialog;
import android.content.Context;

public abstract class ConfirmDialog extends AlertDialog{
    public ConfirmDialog(Context context, String message){
        super(context);
        setIcon(android.R.drawable.ic_dialog_alert);
        setMessage(message);
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), new PositiveClickListener(this));
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), new NegativeClickListener(this));
    }
    public abstract void onConfirm();
}
