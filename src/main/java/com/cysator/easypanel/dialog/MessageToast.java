/*
 * Builds the Toast once, in the constructor, with Toast.LENGTH_SHORT; show can be called again on
 * the same instance.
 */
package com.cysator.easypanel.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast carrying one message; PanelUtil.showToast shows every message through it.
 */
public final class MessageToast {
    private final Toast toast;

    public MessageToast(Context context, String msg) {
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
    }

    public final void show() {
        toast.show();
    }
}
