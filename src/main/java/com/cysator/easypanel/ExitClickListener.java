/*
 * Exits the app from the settings page. It saves the config, stops FlipService, finishes the page,
 * kills the package's background processes and ends the process.
 */
package com.cysator.easypanel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

final class ExitClickListener implements Preference.OnPreferenceClickListener {
    final EPSettingPage page;

    ExitClickListener(EPSettingPage settingPage) {
        page = settingPage;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Saving comes first because System.exit below ends the process before any later save
        // could run.
        page.config.saveConfig();
        Intent intent = new Intent();
        intent.setClass(page.context, FlipService.class);
        intent.putExtra("command", "remove");
        page.stopService(intent);
        page.onDestroy();
        page.finish();
        ((ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(page.getPackageName());
        System.exit(0);
        return false;
    }
}
