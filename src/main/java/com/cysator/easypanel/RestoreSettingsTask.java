/*
 * Confirmation dialog that restores settings from a backup file. It loads the backup through
 * PanelPrefs and reports failures with toasts, then rebuilds the preference screen. It restarts
 * FlipService with remove then start commands, saves and reloads the config, and finally asks the
 * service to reset its functions.
 */
package com.cysator.easypanel;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cysator.easypanel.base.ConfirmDialog;
import com.cysator.easypanel.util.PanelPrefs;

import java.io.IOException;

final class RestoreSettingsTask extends ConfirmDialog {
    final RestoreClickListener settingsPage;

    RestoreSettingsTask(RestoreClickListener clickListener, Context context, String message) {
        super(context, message);
        settingsPage = clickListener;
    }

    @Override
    public final void onConfirm() {
        boolean restored = false;
        // A false result or an IOException gives the read-failure toast, and
        // ClassNotFoundException gives a partial-failure toast. In every case the steps below
        // still run, so the screen and service are refreshed even after a failed restore.
        try {
            restored = PanelPrefs.loadFromFile();
            if (!restored) {
                Toast.makeText(settingsPage.page, "SD卡读取异常，或者备份文件失效", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            Toast.makeText(settingsPage.page, "SD卡读取异常，或者备份文件失效", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (ClassNotFoundException e2) {
            Toast.makeText(settingsPage.page, "部分设置恢复失败", Toast.LENGTH_LONG).show();
        }
        // All preferences are removed before the XML is added again so entries are not duplicated,
        // then setupPreferences runs on the new entries.
        settingsPage.page.getPreferenceScreen().removeAll();
        settingsPage.page.addPreferencesFromResource(R.xml.ep_settings);
        settingsPage.page.setupPreferences();
        Intent intent = new Intent();
        intent.setClass(settingsPage.page.context, FlipService.class);
        intent.putExtra("command", "remove");
        settingsPage.page.startService(intent);
        Intent intent3 = new Intent();
        intent3.setClass(settingsPage.page.context, FlipService.class);
        intent3.putExtra("command", "start");
        settingsPage.page.startService(intent3);

        // The success toast appears only when loadFromFile returned true.
        if (restored) {
            Toast.makeText(settingsPage.page, "恢复设置成功", Toast.LENGTH_LONG).show();
        }
        // saveConfig runs before loadConfig, and the resetfunc command is sent only after both.
        settingsPage.page.config.saveConfig();
        settingsPage.page.config.loadConfig();
        Intent intent6 = new Intent();
        intent6.setClass(settingsPage.page.context, FlipService.class);
        intent6.putExtra("command", "resetfunc");
        settingsPage.page.startService(intent6);
    }
}
