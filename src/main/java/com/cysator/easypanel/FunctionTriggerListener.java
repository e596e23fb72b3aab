/*
 * Maps a selected panel index to a function name from the service's function data and runs it.
 * Three key-press names go straight to ShortcutDispatcher, and any other name is posted to the
 * main handler as a DelayedFunctionTask after 300 ms. Each valid trigger is then tracked.
 */
package com.cysator.easypanel;

import com.cysator.easypanel.shortcut.ShortcutDispatcher;
import com.cysator.easypanel.callback.IndexCallback;
import com.cysator.easypanel.util.EventTracker;

final class FunctionTriggerListener implements IndexCallback {
    final FlipService service;

    FunctionTriggerListener(FlipService flipService) {
        service = flipService;
    }

    @Override
    public final void onIndexSelected(int id) {
        // Indexes outside the list are ignored, with no dispatch and no tracking.
        if (id >= 0 && id < service.functionData.items.size()) {
            String func = (String) service.functionData.items.get(id);
            switch (func) {
                case "func_key_press_back_root":
                case "func_key_press_home":
                case "func_key_press_menu_root":
                    ShortcutDispatcher.handleShortcut(service, func);
                    break;
                default:
                    LPApplication.handler.postDelayed(new DelayedFunctionTask(this, func), 300L);
                    break;
            }
            EventTracker.trackFunctionTriggered(service, func);
        }
    }
}
