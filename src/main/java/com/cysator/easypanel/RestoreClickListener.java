/*
 * Shows the restore confirmation when the preference is tapped. RestoreSettingsTask is shown as a
 * dialog that warns all current settings will be overwritten.
 */
package com.cysator.easypanel;

import android.preference.Preference;

final class RestoreClickListener implements Preference.OnPreferenceClickListener {

	final EPSettingPage page;
	
	RestoreClickListener(EPSettingPage page) {
		
		this.page = page;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		
		RestoreSettingsTask task = new RestoreSettingsTask(this, page, "恢复设置将会覆盖当前的所有设置，是否继续？");
		task.show();
		
		return false;
	}
}
