/*
 * Shows a confirmation dialog when the backup preference is tapped. The backup itself runs only if
 * the user confirms in BackupConfirmDialog.
 */
package com.cysator.easypanel;

import android.preference.Preference;

final class BackupClickListener implements Preference.OnPreferenceClickListener {

	final EPSettingPage page;
	
	BackupClickListener(EPSettingPage page) {
		this.page = page;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		BackupConfirmDialog confirmDialog = new BackupConfirmDialog(this, page, "备份设置可能会覆盖上次备份，是否继续？");
		confirmDialog.show();
		
		return false;	
	}
}
