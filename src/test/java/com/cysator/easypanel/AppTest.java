/*
 * Base for the app's Robolectric tests. Before each test PanelPrefs is bound to the current
 * application's default preferences. After each test the cached config, the launcher app cache and
 * the default list are nulled, so the next test rebuilds them. Static helpers let subclasses drain
 * the main looper, wait on background results, build touch events, search view trees and register
 * fake launcher apps.
 */
package com.cysator.easypanel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cysator.easypanel.data.ShortcutsList;
import com.cysator.easypanel.shortcut.LauncherAppList;
import com.cysator.easypanel.util.PanelPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Robolectric keeps the app's static fields from one test to the next, where Android would start
 * a new process: this puts them back as a fresh process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void bindPrefsToThisApp() throws Exception {
        // Each test gets its own Application, and the static prefs field would otherwise keep
        // pointing at the previous one.
        setStatic(PanelPrefs.class, "prefs", PreferenceManager.getDefaultSharedPreferences(app()));
    }

    @After
    public void resetProcessState() throws Exception {
        setStatic(LPApplication.class, "config", null);
        setStatic(LauncherAppList.class, "launcherAppCache", null);
        ShortcutsList.initEntryIds = null;
    }

    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        // getDeclaredField finds private fields declared on cls itself; setAccessible lifts the
        // access check, and the null target means a static field.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs every task that is already due on the paused main looper; delayed tasks stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (AsyncTask, threads) finish and its results reach the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10 s and idles the looper each round so posted results land.
        // On timeout it returns quietly and leaves the caller's assertion to fail.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
    }

    static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and metaState is 0.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, with the parent checked before its children; returns the first match, or
        // null.
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Installs a package whose activity the launcher lists. */
    static ActivityInfo installLauncherApp(String pkg, String activity) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The package is installed first, so the activity and its MAIN/LAUNCHER filter belong to a
        // known package.
        shadowOf(app().getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(pkg, activity);
        ActivityInfo activityInfo = shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
        return activityInfo;
    }

    static String toast() {
        // Idles first, so a toast posted to the main looper has been shown; the result is null
        // when no toast was.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
