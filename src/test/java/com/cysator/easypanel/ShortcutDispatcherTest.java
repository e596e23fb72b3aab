/*
 * Drives ShortcutDispatcher.handleShortcut with one function string per panel action and checks
 * the trace each leaves in Robolectric's shadows: the next started activity or service, a
 * broadcast, a toast, a system service's state or a dialog. A function string is either a bare id
 * such as func_wifi_toggle or settings_wifi, or a prefix and a value split by a colon, as in
 * application:package or component_name:package/class. Most tests go through run, which dispatches
 * and then calls idle so the asserts see work the shortcut queued. The process test calls
 * handleShortcut directly so it can raise the free memory between the kill and the report.
 */
package com.cysator.easypanel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.Formatter;
import android.widget.EditText;

import com.cysator.easypanel.receivers.EPDeviceAdminReceiver;
import com.cysator.easypanel.shortcut.ShortcutDispatcher;
import com.cysator.easypanel.util.PanelPrefs;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class ShortcutDispatcherTest extends AppTest {

    /**
     * Shortcuts run on the application context, not an activity, which is why started pages must
     * carry FLAG_ACTIVITY_NEW_TASK, as the settings test checks.
     */
    static void run(String function) {
        ShortcutDispatcher.handleShortcut(app(), function);
        idle();
    }

    static ShadowApplication shadowApp() {
        return shadowOf(app());
    }

    /**
     * Pops the oldest started activity intent not yet taken; it gives null once none are left, and
     * the missing-app and empty-search cases rely on that.
     */
    static Intent nextActivity() {
        return shadowApp().getNextStartedActivity();
    }

    @Test
    public void appsAndActivitiesStartOrToastWhenMissing() {
        installLauncherApp("com.example.notes", "com.example.notes.Main");
        // The application: form resolves the package's launcher activity, here the Main class that
        // installLauncherApp registered.
        run("application:com.example.notes");
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), nextActivity().getComponent());
        // The full class name is given here, while the missing case below uses the short .Main
        // form.
        run("component_name:com.example.notes/com.example.notes.Main");
        assertEquals("com.example.notes.Main", nextActivity().getComponent().getClassName());

        // An uninstalled package starts nothing; a toast ending in the package name is shown
        // instead.
        run("application:com.example.missing");
        assertTrue(toast().endsWith("com.example.missing"));
        // With checkActivities(true) the shadow throws on an intent no installed activity can
        // handle, so the toast shows the failure was handled; without it the intent would be
        // recorded and assertNull would fail.
        shadowApp().checkActivities(true);
        run("component_name:com.example.gone/.Main");
        assertTrue(toast().endsWith("com.example.gone"));
        assertNull(nextActivity());
    }

    @Test
    public void settingsIdsOpenTheirSettingsPages() {
        // Each pair is a shortcut id and the Settings action it must open; settings_network maps
        // to the data-roaming page.
        String[][] pages = {
                {"settings_accessibility", Settings.ACTION_ACCESSIBILITY_SETTINGS},
                {"settings_airplane_mode", Settings.ACTION_AIRPLANE_MODE_SETTINGS},
                {"settings_wifi", Settings.ACTION_WIFI_SETTINGS},
                {"settings_bluetooth", Settings.ACTION_BLUETOOTH_SETTINGS},
                {"settings_sound", Settings.ACTION_SOUND_SETTINGS},
                {"settings_network", Settings.ACTION_DATA_ROAMING_SETTINGS},
                {"settings_display", Settings.ACTION_DISPLAY_SETTINGS}};
        for (String[] page : pages) {
            run(page[0]);
            Intent intent = nextActivity();
            // page[0] is the failure message, so a broken mapping names its id.
            assertEquals(page[0], page[1], intent.getAction());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void wifiAndRingerToggleBothWaysButNoRadioInAirplaneMode() {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        // Start from a known state so the two toggles go true to false and back to true.
        wifi.setWifiEnabled(true);
        run("func_wifi_toggle");
        assertFalse(wifi.isWifiEnabled());
        run("func_wifi_toggle");
        assertTrue(wifi.isWifiEnabled());

        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // The ringer toggle goes from normal to silent and from silent back to normal.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        run("func_ringer_mode_toggle");
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        run("func_ringer_mode_toggle");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // With AIRPLANE_MODE_ON at 1 the radio toggles refuse: Wi-Fi stays on, and both the Wi-Fi
        // and network shortcuts show the same toast.
        Settings.Global.putInt(app().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        run("func_wifi_toggle");
        assertTrue(wifi.isWifiEnabled());
        assertEquals("飞行模式已开启，无法切换", toast());
        run("func_network_toggle");
        assertEquals("飞行模式已开启，无法切换", toast());
    }

    @Test
    public void musicKeysCommandAPlayerService() {
        // Each id is paired with the command its service intent's action must end with.
        String[][] keys = {{"func_music_toggle", "togglepause"}, {"func_music_prev", "previous"}, {"func_music_next", "next"}};
        for (String[] key : keys) {
            run(key[0]);
            Intent intent = shadowApp().getNextStartedService();
            // The actual action is the failure message; the non-null component shows the intent
            // names a target, not only an action.
            assertTrue(intent.getAction(), intent.getAction().endsWith("musicservicecommand." + key[1]));
            assertNotNull(intent.getComponent());
        }
    }

    @Test
    public void smsHomeKeysAndRecentTasksGoOut() {
        // Quick SMS opens SENDTO with a bare smsto: URI, so no recipient is filled in.
        run("func_quick_sms");
        Intent sms = nextActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // Home goes out as an activity intent with CATEGORY_HOME, not as a key event.
        run("func_key_press_home");
        assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
        run("func_recent_task_meizu");
        // This shortcut broadcasts instead of starting anything; get(0) relies on no earlier
        // broadcast in this test.
        assertEquals("meizu.intent.double_home_key", shadowApp().getBroadcastIntents().get(0).getAction());
        // No root shell here: Back and Menu say that root is needed.
        run("func_key_press_back_root");
        assertEquals("该功能需要root权限", toast());
    }

    @Test
    public void lockScreenLocksWithAdminOrAsksForIt() {
        // No admin is active yet, so the lock shortcut opens EPSettingPage with
        // command=getDeviceAdmin to ask for it.
        run("func_lock_screen");
        Intent ask = nextActivity();
        assertEquals(EPSettingPage.class.getName(), ask.getComponent().getClassName());
        assertEquals("getDeviceAdmin", ask.getStringExtra("command"));

        DevicePolicyManager dpm = (DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Once EPDeviceAdminReceiver is the active admin, the same shortcut locks instead, read
        // back through KeyguardManager.
        shadowOf(dpm).setActiveAdmin(new ComponentName(app(), EPDeviceAdminReceiver.class));
        run("func_lock_screen");
        assertTrue(((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    }

    /**
     * Saves the folder under the pref_wallpaperpath key with a trailing slash; commit writes
     * before returning, so the next run sees it.
     */
    static void setWallpaperFolder(File folder) {
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString(app().getString(R.string.pref_wallpaperpath), folder.getPath() + "/").commit();
    }

    @Test
    public void randomWallpaperComesFromTheChosenFolder() throws Exception {
        // With no folder saved the shortcut only toasts.
        run("func_random_wallpaper");
        assertEquals("请先在设置中选择壁纸文件夹", toast());

        File folder = new File(Environment.getExternalStorageDirectory(), "walls");
        folder.mkdirs();
        // A folder holding only a text file counts as having no pictures and gets a different
        // toast.
        new File(folder, "notes.txt").createNewFile();
        setWallpaperFolder(folder);
        run("func_random_wallpaper");
        assertEquals("壁纸文件夹中没有图片", toast());

        // The 40x30 PNG is the only image, so a random pick must choose it, and width 40
        // identifies it.
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "sea.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        run("func_random_wallpaper");
        ShadowWallpaperManager wallpaper = Shadow.extract(WallpaperManager.getInstance(app()));
        // The bitmap may arrive after idle returns, so the test polls the shadow until the system
        // wallpaper is set.
        waitFor(() -> wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(40, wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void searchOpensTheBrowserAndAnEmptyQueryOnlyCloses() {
        run("func_search_baidu");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        // The space checks URL encoding: it must arrive as %20, giving ?wd=a%20b at the end.
        input.setText("a b");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent browse = nextActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString().endsWith("?wd=a%20b"));
        assertFalse(dialog.isShowing());

        // This time the field stays empty: OK only closes the dialog and no browser intent is
        // queued.
        run("func_search_baidu");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(nextActivity());
    }

    /**
     * Builds a running-process entry whose name and sole package are both pkg; every entry gets
     * pid 1.
     */
    static ActivityManager.RunningAppProcessInfo process(String pkg) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[] {pkg});
        return info;
    }

    @Test
    public void clearingProcessesSparesTheWhiteListAndToastsTheMemoryFreed() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 100 MB free before the kill (100 << 20 bytes).
        memory.availMem = 100L << 20;
        shadowOf(am).setMemoryInfo(memory);
        // Game is not white-listed, chat is, and the third is the app's own package.
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.game"), process("com.example.chat"), process(app().getPackageName())));
        // Entries are package/.Activity pairs joined by |; chat is spared though its process
        // carries only the package name.
        PanelPrefs.setClearTaskWhiteList("com.example.chat/.Main|com.example.mail/.Inbox");

        ShortcutDispatcher.handleShortcut(app(), "func_kill_process");
        // The shadow keeps the last package passed to killBackgroundProcesses, so with this list
        // order game being last means chat and the app itself were skipped.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        // Free memory rises to 150 MB, so the report must hold 50 MB freed and 150 MB now
        // available, each formatted as the system formats file sizes.
        after.availMem = 150L << 20;
        shadowOf(am).setMemoryInfo(after);
        String report = toast();
        assertTrue(report, report.contains(Formatter.formatFileSize(app(), 50L << 20)));
        assertTrue(report, report.contains(Formatter.formatFileSize(app(), 150L << 20)));
    }

    @Test
    public void disappearRemovesThePanel() {
        run("func_disappear_for_a_while");
        Intent remove = shadowApp().getNextStartedService();
        // Disappear starts FlipService with command=remove.
        assertEquals(FlipService.class.getName(), remove.getComponent().getClassName());
        assertEquals("remove", remove.getStringExtra("command"));
    }
}
