/*
 * Opens a folder dialog from the settings page and attaches a FileChooserCallback, which stores
 * the chosen folder as the wallpaper path preference.
 */
package com.cysator.easypanel;

import android.preference.Preference;

final class FileChooserClickListener implements Preference.OnPreferenceClickListener {
    final EPSettingPage page;

    FileChooserClickListener(EPSettingPage settingPage) {
        page = settingPage;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FolderDialog folderDialog = new FolderDialog(page.context);
        folderDialog.listener = new FileChooserCallback(this);
        folderDialog.builder.show();
        return false;
    }
}
