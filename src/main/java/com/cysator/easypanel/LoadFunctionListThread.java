/*
 * Builds the candidate list for one category of the function chooser on a background thread and
 * hands it to the dialog through runOnUiThread. Types 0 to 2 are fixed lists of function or
 * settings keys, and type 3 asks LauncherAppList for launcher apps.
 */
package com.cysator.easypanel;

import com.cysator.easypanel.shortcut.LauncherAppList;
import com.cysator.easypanel.dialog.FunctionChooseDialog;

import java.util.ArrayList;

final class LoadFunctionListThread extends Thread {
    final CategoryClickListener owner;
    final int listType;
    final FunctionChooseDialog dialog;

    LoadFunctionListThread(CategoryClickListener clickListener, int listType, FunctionChooseDialog chooseFuncDialog) {
        owner = clickListener;
        this.listType = listType;
        dialog = chooseFuncDialog;
    }

    @Override
    public final void run() {
        // Any other listType leaves list null, and that null is still passed to the dialog.
        ArrayList list = null;
        switch (listType) {
            case 0:
                list = new ArrayList();
                list.add("func_music_toggle");
                list.add("func_music_prev");
                list.add("func_music_next");
                break;
            case 1:
                list = new ArrayList();
                list.add("func_disappear_for_a_while");
                list.add("func_key_press_home");
                list.add("func_key_press_back_root");
                list.add("func_key_press_menu_root");
                list.add("func_wifi_toggle");
                list.add("func_network_toggle");
                list.add("func_ringer_mode_toggle");
                list.add("func_lock_screen");
                list.add("func_kill_process");
                list.add("func_recent_task_meizu");
                list.add("func_quick_sms");
                list.add("func_random_wallpaper");
                list.add("func_search_baidu");
                break;
            case 2:
                list = new ArrayList();
                list.add("settings_sound");
                list.add("settings_bluetooth");
                list.add("settings_display");
                list.add("settings_wifi");
                list.add("settings_network");
                list.add("settings_accessibility");
                list.add("settings_airplane_mode");
                break;
            case 3:
                // This is the only branch that reads outside data; the other cases are constant
                // key lists.
                list = LauncherAppList.getLauncherApps();
                break;
        }
        // The dialog's views may only be touched on the UI thread, so delivery is posted through
        // the owner's activity instead of calling showFunctions here.
        owner.activity.runOnUiThread(new DeliverListRunnable(this, list));
    }
}
