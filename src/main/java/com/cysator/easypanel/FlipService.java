/*
 * Keeps one FloatingPanel for the whole life of the service. onCreate builds it, gives its handle
 * a FunctionTriggerListener that runs chosen functions, and registers an UnlockReceiver for
 * ACTION_USER_PRESENT. onStartCommand dispatches on the extra. onConfigurationChanged and
 * showPanel both refresh the panel's layout settings, and onDestroy unregisters the receiver and
 * then hides the panel.
 */
package com.cysator.easypanel;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.IBinder;

import com.cysator.easypanel.floating.FloatingPanel;

/**
 * Owns the floating panel. The "command" extra says what to do: "start" shows it, "remove" hides
 * it and "resetfunc" reloads its items. After a "remove" the next unlock shows it again.
 */
public class FlipService extends Service {
    ShortcutConfig functionData;
    FloatingPanel floatingPanel;
    /**
     * Built with the field, so it exists before onCreate registers it; each unlock it receives
     * calls showPanel, which brings back a hidden panel.
     */
    private final UnlockReceiver unlockReceiver = new UnlockReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        functionData = LPApplication.getConfig();
        floatingPanel = new FloatingPanel(this);
        floatingPanel.floatingView.setOnFuncSelectedListener(new FunctionTriggerListener(this));
        registerReceiver(unlockReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a missing or unknown command, falls through every branch and changes
        // nothing.
        String command = intent == null ? null : intent.getStringExtra("command");
        if ("start".equals(command)) {
            showPanel();
        } else if ("remove".equals(command)) {
            floatingPanel.hide();
        } else if ("resetfunc".equals(command)) {
            // Makes the panel read its items again from the shared config, so list edits show up.
            floatingPanel.panelWindow.reload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Re-reads side, height and the outer-panel setting before showing.
     */
    final void showPanel() {
        floatingPanel.refresh();
        floatingPanel.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        floatingPanel.refresh();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onCreate, before the panel is hidden.
        unregisterReceiver(unlockReceiver);
        floatingPanel.hide();
        super.onDestroy();
    }
}
