/*
 * Reacts to a pick in the category list by showing a new FunctionChooseDialog wired to the
 * caller's listener. It then starts a LoadFunctionListThread with this listener, the picked index
 * and the dialog.
 */
package com.cysator.easypanel;

import android.content.DialogInterface;

import com.cysator.easypanel.dialog.FunctionChooseDialog;
import com.cysator.easypanel.dialog.FunctionChooseListener;

/**
 * Category list of the add menu: a click opens the chooser and loads that category's functions
 * in the background.
 */
final class CategoryClickListener implements DialogInterface.OnClickListener {
    final FunctionSetting activity;
    final FunctionChooseListener callback;

    CategoryClickListener(FunctionSetting functionSetting, FunctionChooseListener chooseListener) {
        activity = functionSetting;
        callback = chooseListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        FunctionChooseDialog dialog = new FunctionChooseDialog(activity);
        dialog.setListener(callback);
        dialog.show();
        // The dialog is already on screen, still empty, when the thread starts; which is the
        // clicked row's index and selects the category to load.
        new LoadFunctionListThread(this, which, dialog).start();
    }
}
