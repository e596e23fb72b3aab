/*
 * Holds the FlipService that created it. Every broadcast it gets, whatever its action, calls
 * showPanel, which refreshes the panel and then shows it.
 */
package com.cysator.easypanel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Brings the panel back when the user unlocks the screen.
 */
final class UnlockReceiver extends BroadcastReceiver {
    final FlipService service;

    UnlockReceiver(FlipService flipService) {
        service = flipService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        service.showPanel();
    }
}
