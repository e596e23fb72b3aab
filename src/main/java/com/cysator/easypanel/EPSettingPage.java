/*
 * Settings screen built from the ep_settings XML. onCreate fills in defaults, loads the shared
 * preferences, wires each entry to a click listener or target activity, and starts FlipService
 * once setup is done. The intent that opened the screen, and any later one, is checked for a
 * "getDeviceAdmin" command. That command either asks the user to activate the device admin
 * receiver or, if it is already active, sends FlipService "start" and then "resetfunc". Changes to
 * the out-panel-enabled preference send the start command again, and the shared ShortcutConfig is
 * saved each time the screen stops.
 */
package com.cysator.easypanel;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.b.a.f;
import com.cysator.easypanel.base.BaseSettingsActivity;
import com.cysator.easypanel.util.PanelPrefs;
import com.cysator.easypanel.receivers.EPDeviceAdminReceiver;

import java.io.File;

public class EPSettingPage extends BaseSettingsActivity {
    Context context;
    ShortcutConfig config;
    SharedPreferences prefs;
    Preference wallpaperPref;

    private String getResourceString(int id){
        return this.getResources().getString(id);
    }

    /**
     * Called from onCreate after prefs is assigned and the XML is added. Every key looked up here
     * except the restore entry is used without a null check, so those keys must exist in
     * ep_settings.
     */
    final void setupPreferences(){
        wallpaperPref = findPreference(getResourceString(R.string.pref_wallpaperpath));
        // Shows the saved wallpaper path as the summary, or 未设置 when nothing is stored under the
        // preference's key.
        wallpaperPref.setSummary(prefs.getString(wallpaperPref.getKey(), "未设置"));
        wallpaperPref.setOnPreferenceClickListener(new FileChooserClickListener(this));

        // 退出程序
        Preference exitPreference = findPreference(getResourceString(R.string.pref_quit));
        exitPreference.setOnPreferenceClickListener(new ExitClickListener(this));

        // 程序反馈
        String versionName = getResourceString(R.string.app_name) + " v";
        // If the package lookup fails, the exception is only logged and versionName stays as the
        // app name followed by " v", which the feedback and about entries then receive.
        try {
            versionName += getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch(PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        findPreference(getResourceString(R.string.pref_feedback)).setOnPreferenceClickListener(new FeedbackClickListener(this, versionName));
        // 程序关于(使用帮助以及更新日志)
        String summary = versionName + "使用帮助以及更新日志" ;
        Preference aboutPreference = findPreference(getResourceString(R.string.pref_about));
        aboutPreference.setSummary(summary);
        aboutPreference.setOnPreferenceClickListener(new AboutClickListener(this, versionName));

       // Only when the lower-cased build brand equals this string is an extra rating entry
       // appended to the end of the screen; it opens the store link through its intent.
       if (Build.BRAND.toLowerCase().equals("meizu")) {
           Preference meiZuShareStorePreference = new Preference(this);
           meiZuShareStorePreference.setTitle("给个好评！");
           Intent intent = new Intent(Intent.ACTION_VIEW,
                   Uri.parse("mstore:http://app.meizu.com/phone/apps/YOUR_APP_ID"));
           meiZuShareStorePreference.setIntent(intent);
           this.getPreferenceScreen().addPreference(meiZuShareStorePreference);
       }

        // 加载完设置项后立即启动FlipService
        startFlipService();

        // Function settings and the white-list screen open through plain intents set on their
        // preferences, so they need no click listener.
        Preference functionSettings = findPreference(getResourceString(R.string.pref_function_settings));
        Intent intent = new Intent();
        intent.setClass(this, FunctionSetting.class);
        functionSettings.setIntent(intent);

        Intent clearTaskWhiteList = new Intent();
        clearTaskWhiteList.setClass(this, WhiteListActivity.class);
        findPreference(getResourceString(R.string.pref_clear_task_white_list)).setIntent(clearTaskWhiteList);

        // Creates the data directory and any parents before the backup and restore entries can be
        // used; if the directory already exists, mkdirs returns false and that result is ignored.
        new File(PanelPrefs.DATA_DIR).mkdirs();
        Preference backupPref = findPreference(getResourceString(R.string.pref_backup));
        Preference restorePref = findPreference(getResourceString(R.string.pref_restore));

        assert backupPref != null;
        backupPref.setOnPreferenceClickListener(new BackupClickListener(this));
        // The restore entry is wired only if it exists in the loaded XML.
        if (null != restorePref) {
            restorePref.setOnPreferenceClickListener(new RestoreClickListener(this));
        }
    }

    /**
     * Sends FlipService the "command" extra "start" through the application context; onCreate,
     * onNewIntent and preference changes all route through here.
     */
    private void startFlipService() {
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), FlipService.class);
        intent.putExtra("command", "start");
        startService(intent);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // context is assigned first because onNewIntent, called at the end of onCreate, reads it.
        context = this;
        this.config = LPApplication.getConfig();

        this.setTheme(android.R.style.Theme_DeviceDefault_Light);
        PreferenceManager.setDefaultValues(this, R.xml.ep_settings, false);
        this.addPreferencesFromResource(R.xml.ep_settings);
        // prefs must be loaded before setupPreferences, which reads the wallpaper path from it;
        // setDefaultValues with false writes the XML defaults only the first time.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.setupPreferences();
        // Passing the launch intent through onNewIntent lets a "getDeviceAdmin" command work both
        // on first launch and when the running screen receives a new intent.
        this.onNewIntent(this.getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String command = intent.getStringExtra("command");
            // Any other command, or a missing one, is ignored.
            if ("getDeviceAdmin".equals(command)) {
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
                ComponentName componentName = new ComponentName(context, EPDeviceAdminReceiver.class);
                // When the receiver is not yet an active admin, the system activation screen
                // opens; request code -1 means no result is returned to this activity.
                if (!devicePolicyManager.isAdminActive(componentName)) {
                    intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "清选择激活以激活程序的锁屏权限");
                    startActivityForResult(intent, -1);
                } else {
                    // Already active: the service gets "start" first and then "resetfunc", as two
                    // separate startService calls using the same extra key.
                    this.startFlipService();
                    intent = new Intent();
                    intent.setClass(this, FlipService.class);
                    intent.putExtra("command", "resetfunc");
                    this.startService(intent);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        f.a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        f.b(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        super.onSharedPreferenceChanged(prefs, key);
        // Only the out-panel-enabled key sends the start command again; every other key is left to
        // the base class.
        if (this.getString(R.string.pref_isoutpanelenabled).equals(key)) {
            this.startFlipService();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Writes the shared ShortcutConfig item list to func.dat each time this screen leaves
        // view.
        this.config.saveConfig();
    }
}
