/*
 * Exercises EPSettingPage through Robolectric. open builds and shows the page, and opening it
 * sends FlipService a start command. click presses a preference found by its key resource and then
 * drains the looper. nextCommand reads the next started service intent and checks it targets
 * FlipService, while commands drains them all, so calling it also discards earlier ones. Tests
 * cover the folder browser, backup and restore under PanelPrefs.DATA_DIR, feedback mail, the about
 * dialog, both check boxes, quitting through a trapped System.exit, and the device-admin request.
 */
package com.cysator.easypanel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysator.easypanel.base.SpeedPreference;
import com.cysator.easypanel.receivers.EPDeviceAdminReceiver;
import com.cysator.easypanel.util.PanelPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsPageTest extends AppTest {

    ActivityController<EPSettingPage> controller;

    EPSettingPage open() {
        controller = Robolectric.buildActivity(EPSettingPage.class).setup();
        return controller.get();
    }

    static Preference pref(EPSettingPage page, int key) {
        return page.findPreference(page.getString(key));
    }

    static void click(EPSettingPage page, int key) {
        // performClick needs the screen that holds the preference in order to dispatch the click.
        pref(page, key).performClick(page.getPreferenceScreen());
        idle();
    }

    static ShadowApplication shadowApp() {
        return shadowOf(app());
    }

    static String nextCommand() {
        Intent intent = shadowApp().getNextStartedService();
        assertEquals(FlipService.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("command");
    }

    static List<String> commands() {
        List<String> commands = new ArrayList<String>();
        // The loop stops when the shadow queue is empty; commands are returned oldest first.
        for (Intent intent; (intent = shadowApp().getNextStartedService()) != null; ) {
            commands.add(intent.getStringExtra("command"));
        }
        return commands;
    }

    static void confirm() {
        // Confirms whichever alert dialog opened last.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void launcherOpensThePreferencesAndStartsThePanel() {
        // The package's launcher intent must name EPSettingPage.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(EPSettingPage.class.getName(), launch.getComponent().getClassName());
        EPSettingPage page = open();
        for (int key : new int[] {R.string.pref_wallpaperpath, R.string.pref_function_settings,
                R.string.pref_clear_task_white_list, R.string.pref_backup, R.string.pref_restore,
                R.string.pref_feedback, R.string.pref_about, R.string.pref_quit,
                R.string.pref_isoutpanelenabled, R.string.pref_vibrate}) {
            // The key string is the failure message, so a missing preference is named.
            assertNotNull(page.getString(key), pref(page, key));
        }
        // No folder has been stored yet, so the summary shows the not-set text.
        assertEquals("未设置", pref(page, R.string.pref_wallpaperpath).getSummary());
        assertEquals("start", nextCommand());
    }

    @Test
    public void wallpaperFolderIsBrowsedAndStored() {
        File root = Environment.getExternalStorageDirectory();
        File pics = new File(root, "pics");
        // mkdirs creates pics as well, giving a folder with one subfolder to browse.
        assertTrue(new File(pics, "sub").mkdirs());
        EPSettingPage page = open();
        click(page, R.string.pref_wallpaperpath);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        FolderChooserView chooser = find(dialog.getWindow().getDecorView(), FolderChooserView.class);
        FileBrowserView browser = find(chooser, FileBrowserView.class);

        // Folders are listed in angle brackets, and "<..>" goes up one level.
        clickEntry(browser, "<pics>");
        assertEquals("<sub>", browser.getItemAtPosition(1));
        clickEntry(browser, "<sub>");
        clickEntry(browser, "<..>");
        // currentPath ends in a slash; after entering sub and going back up it is pics again.
        assertEquals(pics.getPath() + "/", browser.currentPath);
        // Confirming stores currentPath as the wallpaper folder and shows it as the summary.
        confirm();

        String stored = PreferenceManager.getDefaultSharedPreferences(page)
                .getString(page.getString(R.string.pref_wallpaperpath), null);
        assertEquals(pics.getPath() + "/", stored);
        assertEquals(stored, pref(page, R.string.pref_wallpaperpath).getSummary());
        assertTrue(new File(stored).isDirectory());
    }

    static void clickEntry(FileBrowserView browser, String entry) {
        for (int i = 0; i < browser.getCount(); i++) {
            if (entry.equals(browser.getItemAtPosition(i))) {
                browser.performItemClick(null, i, i);
                return;
            }
        }
        fail("no entry " + entry);
    }

    @Test
    public void speedPreferenceShowsItsStoredValue() {
        EPSettingPage page = open();
        // The value is stored before the preference exists, so getView has to read it back.
        PreferenceManager.getDefaultSharedPreferences(page).edit().putInt("speed", 7).commit();
        // Built in code with a null AttributeSet; the hand-made row holds the two views that
        // getView looks up by id.
        SpeedPreference speed = new SpeedPreference(page, null);
        speed.setKey("speed");
        page.getPreferenceScreen().addPreference(speed);
        LinearLayout row = new LinearLayout(page);
        TextView summary = new TextView(page);
        summary.setId(android.R.id.summary);
        SeekBar bar = new SeekBar(page);
        bar.setId(R.id.speedSeek);
        row.addView(summary);
        row.addView(bar);
        // Binds the preference to the row, which makes the bar and the summary show the stored 7.
        speed.getView(row, null);
        assertEquals(7, bar.getProgress());
        assertEquals("7", summary.getText().toString());
    }

    @Test
    public void entriesOpenFunctionSettingsAndWhiteList() {
        EPSettingPage page = open();
        click(page, R.string.pref_function_settings);
        assertEquals(FunctionSetting.class.getName(), shadowApp().getNextStartedActivity().getComponent().getClassName());
        click(page, R.string.pref_clear_task_white_list);
        assertEquals(WhiteListActivity.class.getName(), shadowApp().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backupThenRestoreBringsListAndPreferenceBack() {
        EPSettingPage page = open();
        ArrayList<String> saved = new ArrayList<String>(LPApplication.getConfig().items);
        click(page, R.string.pref_backup);
        confirm();
        // Backup writes both the function list and the preferences into DATA_DIR.
        assertTrue(new File(PanelPrefs.DATA_DIR, "func.dat").isFile());
        assertTrue(new File(PanelPrefs.DATA_DIR, "pref.dat").isFile());

        // The list and the row count are both changed after the backup, so restore has something
        // to undo.
        LPApplication.getConfig().items.add("func_quick_sms");
        PanelPrefs.setFirstRowNum(2);
        // Drains earlier service intents so the tail check below sees only restore's.
        commands();
        click(page, R.string.pref_restore);
        confirm();

        assertEquals(saved, LPApplication.getConfig().items);
        // 5 is the row count held in the backup, replacing the 2 set above.
        assertEquals(5, PanelPrefs.getFirstRowNum());
        List<String> commands = commands();
        // Restore restarts the panel, sending remove, start and then resetfunc as the last three
        // intents.
        assertEquals(Arrays.asList("remove", "start", "resetfunc"), commands.subList(commands.size() - 3, commands.size()));
        assertNotNull(pref(page, R.string.pref_quit).getOnPreferenceClickListener());
    }

    @Test
    public void restoreWithoutBackupKeepsTheCurrentList() {
        EPSettingPage page = open();
        // With no backup file, restore must leave the edited list in place.
        new File(PanelPrefs.DATA_DIR, "func.dat").delete();
        LPApplication.getConfig().items.add("func_quick_sms");
        ArrayList<String> current = new ArrayList<String>(LPApplication.getConfig().items);
        click(page, R.string.pref_restore);
        confirm();
        assertEquals(current, LPApplication.getConfig().items);
    }

    @Test
    public void feedbackWritesMailOrToastsWithoutMailApp() {
        EPSettingPage page = open();
        click(page, R.string.pref_feedback);
        Intent mail = shadowApp().getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        assertTrue(subject, subject.startsWith("EasyPanel v1.0反馈信息"));
        assertTrue(subject, subject.contains(Build.MODEL));

        // checkActivities(true) makes startActivity fail when nothing resolves the intent, as with
        // no mail app installed.
        shadowApp().checkActivities(true);
        click(page, R.string.pref_feedback);
        assertTrue(toast().startsWith("未发现电子邮件程序"));
    }

    @Test
    public void aboutShowsHelpPageAndDonateOpensPaymentPage() throws Exception {
        EPSettingPage page = open();
        click(page, R.string.pref_about);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        WebView web = find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
        // The asset must exist, and its first byte must be above zero.
        assertTrue(page.getAssets().open("about.html").read() > 0);
        // The about dialog's positive button opens the payment page.
        confirm();
        Intent donate = shadowApp().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, donate.getAction());
        assertTrue(donate.getDataString().contains("payment"));
    }

    @Test
    public void outerPanelToggleRestartsTheService() {
        EPSettingPage page = open();
        // Drains the start command sent on opening.
        assertEquals("start", nextCommand());
        CheckBoxPreference outer = (CheckBoxPreference) pref(page, R.string.pref_isoutpanelenabled);
        // Unchecking the outer-panel option stores false and sends start again, which refreshes
        // the panel.
        outer.performClick(page.getPreferenceScreen());
        assertFalse(PanelPrefs.isOutPanelEnabled());
        assertEquals("start", nextCommand());
        ((CheckBoxPreference) pref(page, R.string.pref_vibrate)).performClick(page.getPreferenceScreen());
        assertFalse(PanelPrefs.isVibrateEnabled());
        // The vibrate toggle sends no command, since the setting is read on every touch.
        assertNull(shadowApp().getNextStartedService());
    }

    /** Turns the page's System.exit into an exception, so the test JVM lives on. */
    static final class ExitCatcher extends SecurityManager {
        @Override
        public void checkExit(int status) {
            // Every System.exit throws instead, carrying its status in the message.
            throw new SecurityException("exit " + status);
        }

        @Override
        public void checkPermission(Permission perm) {
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void quitSavesConfigStopsServiceAndExits() {
        EPSettingPage page = open();
        new File(page.getFilesDir(), "func.dat").delete();
        SecurityManager before = System.getSecurityManager();
        // Installed only around the click and put back in finally, so later tests get the previous
        // manager.
        System.setSecurityManager(new ExitCatcher());
        try {
            click(page, R.string.pref_quit);
            fail("quit should exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Quitting saved func.dat before the exit, stopped FlipService and finished the page.
        assertTrue(new File(page.getFilesDir(), "func.dat").isFile());
        assertEquals(FlipService.class.getName(), shadowApp().getNextStoppedService().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void getDeviceAdminAsksForAdminOrResetsTheService() {
        Intent ask = new Intent(app(), EPSettingPage.class).putExtra("command", "getDeviceAdmin");
        // With no active admin, this command extra makes the page request device-admin rights for
        // EPDeviceAdminReceiver.
        Robolectric.buildActivity(EPSettingPage.class, ask).setup();
        Intent request = shadowApp().getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        ComponentName admin = new ComponentName(app(), EPDeviceAdminReceiver.class);
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // Once the receiver is an active admin, the same intent requests nothing, and three
        // commands follow: the opening start, then start and resetfunc.
        shadowOf((DevicePolicyManager) app().getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
        commands();
        Robolectric.buildActivity(EPSettingPage.class, ask).setup();
        assertEquals(Arrays.asList("start", "start", "resetfunc"), commands());
    }
}
