package com.cysator.easypanel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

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
        setStatic(PanelPrefs.class, "prefs", PreferenceManager.getDefaultSharedPreferences(app()));
    }

    @After
    public void resetProcessState() throws Exception {
        setStatic(LPApplication.class, "config", null);
        setStatic(LauncherAppList.class, "launcherAppCache", null);
        ShortcutsList.initEntryIds = null;
    }

    static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (AsyncTask, threads) finish and its results reach the main thread. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            idle();
        }
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
