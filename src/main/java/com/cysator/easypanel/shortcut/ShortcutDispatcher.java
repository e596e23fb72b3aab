/*
 * Turns a shortcut id string into an action. Ids with the "component_name:" prefix start that
 * exact activity, and ids with "application:" start the package's launch intent. Any other id is
 * matched against a fixed set of names that open settings screens, toggle Wi-Fi, mobile data or
 * the ringer, drive music playback, send key events, lock the screen, hide the floating panel,
 * show a search dialog or clean memory. A null id or an unmatched name does nothing, and ids built
 * by LauncherAppList take the first form.
 */
package com.cysator.easypanel.shortcut;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.cysator.easypanel.EPSettingPage;
import com.cysator.easypanel.FlipService;
import com.cysator.easypanel.LPApplication;
import com.cysator.easypanel.shortcut.function.MusicToolkit;
import com.cysator.easypanel.shortcut.function.SearchDialog;
import com.cysator.easypanel.shortcut.function.SystemTools;
import com.cysator.easypanel.receivers.EPDeviceAdminReceiver;
import com.cysator.easypanel.util.PanelUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 类 ShortcutDispatcher 用于分发点击事件给对应的响应类处理
 */
public final class ShortcutDispatcher {
    /**
     * Every activity started here carries FLAG_ACTIVITY_NEW_TASK because context need not be an
     * activity, and starting an activity from a non-activity context without that flag throws.
     * Only the component branch catches launch failures; the other startActivity calls let
     * exceptions reach the caller.
     */
    public static void handleShortcut(Context context, String strId) {
        if (strId != null) {
            if (strId.startsWith("component_name:")) {
                // For example, "component_name:com.example/.Main" leaves "com.example/.Main", which
                // unflattenFromString splits at the slash.
                String componentName = strId.substring("component_name:".length());
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_MAIN);
                // unflattenFromString accepts both "pkg/full.Class" and the short form "pkg/.Cls",
                // expanding the second to pkg plus ".Cls".
                ComponentName componentNameOutput = ComponentName.unflattenFromString(componentName);
                intent.setComponent(componentNameOutput);

                // Catching Exception covers ActivityNotFoundException, for example when the app
                // was removed after the id was saved, as well as a refused launch; both become a
                // toast naming the package.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    // 该应用未安装或者无法找到
                    PanelUtil.showToast("\u8be5\u5e94\u7528\u672a\u5b89\u88c5\u6216\u65e0\u6cd5\u627e\u5230\uff1a" + componentNameOutput.getPackageName());
                }
            } else if (strId.startsWith("application:")){
                // The rest is the bare package name.
                String packageName = strId.substring("application:".length());
                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launchable entry, and that case shows a toast instead of throwing.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    // setFlags replaces every flag the returned intent had, leaving only NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_MAIN);
                    context.startActivity(intent);
                } else {
                    PanelUtil.showToast("\u8be5\u5e94\u7528\u672a\u5b89\u88c5\u6216\u65e0\u6cd5\u627e\u5230\uff1a" + packageName);
                }

            } else {
                // Matching is exact and case sensitive; a name not listed below falls to default
                // and is ignored.
                switch (strId) {
                    // 快捷方式---系统设置
                    case "settings_accessibility":
                        Intent intentAS = new Intent(
                                Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        intentAS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentAS);
                        break;
                    case "settings_airplane_mode":
                        Intent intentAMS = new Intent(
                                Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        intentAMS.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentAMS);
                        break;
                    case "settings_wifi":
                        Intent intentWifiSettings = new Intent(
                                Settings.ACTION_WIFI_SETTINGS);
                        intentWifiSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentWifiSettings);
                        break;
                    case "settings_bluetooth":
                        Intent intentBluetoothSettings = new Intent(
                                Settings.ACTION_BLUETOOTH_SETTINGS);
                        intentBluetoothSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentBluetoothSettings);
                        break;
                    case "settings_sound":
                        Intent intentSoundSettings = new Intent(
                                Settings.ACTION_SOUND_SETTINGS);
                        intentSoundSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentSoundSettings);
                        break;
                    // "settings_network" opens the data roaming settings screen, because that is
                    // the action constant used.
                    case "settings_network":
                        Intent intentNetWorkSettings = new Intent(
                                Settings.ACTION_DATA_ROAMING_SETTINGS);
                        intentNetWorkSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentNetWorkSettings);
                        break;
                    case "settings_display":
                        Intent intentDisplaySettings = new Intent(
                                Settings.ACTION_DISPLAY_SETTINGS);
                        intentDisplaySettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentDisplaySettings);
                        break;


                    // 功能快捷键---WIFI开关
                    case "func_wifi_toggle":
                        // The Wi-Fi and mobile data cases change nothing when isToggleBlocked
                        // returns true.
                        if (!SystemTools.isToggleBlocked(context)) {
                            WifiManager wiFiManager = (WifiManager) context
                                    .getSystemService(Context.WIFI_SERVICE);
                            // getWifiState can also return ENABLING or DISABLING. For example, a
                            // tap while Wi-Fi is still ENABLING switches it off again.
                            int currentWifiType = wiFiManager.getWifiState();
                            // UNKNOWN only shows a toast. DISABLED enables Wi-Fi, and every other
                            // value takes the disable branch.
                            if (currentWifiType == WifiManager.WIFI_STATE_UNKNOWN) {
                                PanelUtil
                                        .showToast("\u672a\u77e5\u7f51\u5361\u72b6\u6001");
                            } else if (currentWifiType == WifiManager.WIFI_STATE_DISABLED) {
                                // The boolean result of setWifiEnabled is not checked, so the
                                // toast appears whatever the outcome.
                                wiFiManager.setWifiEnabled(true);
                                PanelUtil.showToast("\u6b63\u6253\u5f00WiFi\u2026\u2026");
                            } else {
                                wiFiManager.setWifiEnabled(false);
                                PanelUtil.showToast("WiFi\u5df2\u65ad\u5f00");
                            }

                        }
                        break;

                    // 功能快捷键---移动数据开关
                    case "func_network_toggle":
                        if (!SystemTools.isToggleBlocked(context)) {
                            ConnectivityManager conMgr = (ConnectivityManager) context
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo gprs = conMgr
                                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            // Null on a device without a mobile network: nothing to toggle.
                            if (gprs == null) break;
                            // setMobileDataEnabled is looked up by reflection at run time because
                            // it is not part of the public ConnectivityManager API. If it is
                            // absent, the NoSuchMethodException is only printed, so nothing
                            // changes and no toast appears.
                            Class conMgrClass = conMgr.getClass();// 得到ConnectivityManager类
                            Class[] mMethodParams = {boolean.class};

                            try {
                                Method setMobileEnabledMethod = conMgrClass
                                        .getMethod("setMobileDataEnabled",
                                                mMethodParams);

                                // UNKNOWN and DISCONNECTED enable data and CONNECTED disables it.
                                // CONNECTING, DISCONNECTING and SUSPENDED match no branch, so
                                // nothing is called and no toast is shown.
                                if (gprs.getState() == NetworkInfo.State.UNKNOWN) {
                                    setMobileEnabledMethod.invoke(conMgr, true);
                                    PanelUtil
                                            .showToast("\u6b63\u6253\u5f00\u624b\u673a\u7f51\u7edc\u2026\u2026");

                                } else if (gprs.getState() == NetworkInfo.State.CONNECTED) {
                                    setMobileEnabledMethod.invoke(conMgr,
                                            false);
                                    PanelUtil.showToast("\u624b\u673a\u7f51\u7edc\u65ad\u5f00");
                                } else if (gprs.getState() == NetworkInfo.State.DISCONNECTED) {
                                    setMobileEnabledMethod.invoke(conMgr, true);
                                    PanelUtil
                                            .showToast("\u6b63\u6253\u5f00\u624b\u673a\u7f51\u7edc\u2026\u2026");
                                }

                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }

                        }
                        break;

                    // 功能快捷键---铃声开关
                    case "func_ringer_mode_toggle":
                        AudioManager am = (AudioManager) context
                                .getSystemService(Context.AUDIO_SERVICE);
                        // Only NORMAL counts as on. From VIBRATE or SILENT a tap restores NORMAL,
                        // and from NORMAL it goes to SILENT, so VIBRATE is never set here.
                        if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                            am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                            PanelUtil.showToast("\u94c3\u58f0\u5173\u95ed");
                        } else {
                            am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                            PanelUtil.showToast("\u94c3\u58f0\u5f00\u542f");
                        }
                        break;

                    // 功能快捷键---音乐控制（播放暂停、上一首、下一首）
                    case "func_music_toggle":
                        MusicToolkit.togglePlayback();
                        break;
                    case "func_music_prev":
                        MusicToolkit.playPrevious();
                        break;
                    case "func_music_next":
                        MusicToolkit.playNext();
                        break;

                    // 功能快捷键---快速短信
                    case "func_quick_sms":
                        // The smsto: URI carries no number, so the activity handling SENDTO opens
                        // without a recipient.
                        Uri smsToUri = Uri.parse("smsto:");
                        Intent intentsms = new Intent(Intent.ACTION_SENDTO,
                                smsToUri);
                        intentsms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentsms);
                        break;

                    // 功能快捷键---随机壁纸
                    case "func_random_wallpaper":
                        SystemTools.setRandomWallpaper(context);
                        break;

                    // 功能快捷键---回到桌面
                    case "func_key_press_home":
                        // MAIN with CATEGORY_HOME resolves to the current home app, the same
                        // target the home key reaches.
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addCategory(Intent.CATEGORY_HOME);
                        context.startActivity(i);
                        break;

                    // 功能快捷键---返回（需Root）
                    case "func_key_press_back_root":
                        SystemTools.sendKeyEvent(KeyEvent.KEYCODE_BACK);
                        break;

                    // 功能快捷键---菜单（需Root）
                    case "func_key_press_menu_root":
                        SystemTools.sendKeyEvent(KeyEvent.KEYCODE_MENU);
                        break;

                    // 功能快捷键---锁定屏幕
                    case "func_lock_screen":
                        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context
                                .getSystemService(Context.DEVICE_POLICY_SERVICE);
                        ComponentName devAdminReceiver = new ComponentName(context,
                                EPDeviceAdminReceiver.class);
                        // lockNow is only called while EPDeviceAdminReceiver is an active device
                        // admin. Otherwise the settings page opens with command "getDeviceAdmin",
                        // and the screen is not locked on this tap.
                        if (devicePolicyManager.isAdminActive(devAdminReceiver)) {
                            devicePolicyManager.lockNow();
                        } else {
                            Intent i2 = new Intent(context, EPSettingPage.class);
                            i2.putExtra("command", "getDeviceAdmin");
                            i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The intent is built with context but started through the application
                            // context, which is why it needs FLAG_ACTIVITY_NEW_TASK.
                            LPApplication.context.startActivity(i2);
                        }
                        break;

                    // 功能快捷键---查看最近使用程序（for 魅族）
                    case "func_recent_task_meizu":
                        // This is sent as a broadcast, not an activity start, so nothing happens
                        // on a device where no receiver listens for this action.
                        Intent intent = new Intent("meizu.intent.double_home_key");
                        context.sendBroadcast(intent);
                        break;

                    // 功能快捷键---暂时隐藏悬浮窗
                    case "func_disappear_for_a_while":
                        // Sends command "remove" to FlipService as a string extra on a
                        // start-service intent built from the application context.
                        Intent intentFS = new Intent();
                        intentFS.setClass(LPApplication.context, FlipService.class);
                        intentFS.putExtra("command", "remove");
                        LPApplication.context.startService(intentFS);
                        PanelUtil.showToast("\u60ac\u6d6e\u7a97\u5c06\u5728\u4e0b\u6b21\u89e3\u9501\u65f6\u6062\u590d");
                        break;

                    // 功能快捷键---百度搜索
                    case "func_search_baidu":
                        // SearchDialog is posted to LPApplication.handler instead of being run
                        // inline, so the dialog is built on that handler's thread, which has a
                        // Looper as dialog creation requires.
                        LPApplication.handler.post(new SearchDialog(context));
                        break;

                    // 功能快捷键---内存清理
                    case "func_kill_process":
                        SystemTools.killProcesses(context);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
