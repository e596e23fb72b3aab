/*
 * Takes a function picked in the choose dialog and appends it to the shared item list. It then
 * rebuilds the function list, scrolls to the end and closes the dialog.
 */
package com.cysator.easypanel;

import com.cysator.easypanel.dialog.FunctionChooseDialog;
import com.cysator.easypanel.dialog.FunctionChooseListener;

final class AddFunctionCallback implements FunctionChooseListener {
    final FunctionSetting settings;

    AddFunctionCallback(FunctionSetting functionSetting) {
        settings = functionSetting;
    }

    @Override
    public final void onFunctionChosen(FunctionChooseDialog chooseFuncDialog, String funcName) {
        settings.appSettings.items.add(funcName);
        settings.resetFunctionList();
        // getCount includes the separator row, so count - 1 is the last row.
        settings.mListView.smoothScrollToPosition(settings.adapter.getCount() - 1);
        chooseFuncDialog.dismiss();
    }
}
