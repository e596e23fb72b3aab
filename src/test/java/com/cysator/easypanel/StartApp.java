/*
 * Finds the launcher activity through the package manager instead of naming it, builds it through
 * the full lifecycle and prints its preference tree. It then takes the service intent that the
 * page started, builds that service, runs one start command and prints the panel's child count and
 * each configured item with its label. The order matters: the service intent exists only after the
 * page has run.
 */
package com.cysator.easypanel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import com.cysator.easypanel.base.OvalPanelLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, with Robolectric as the host: the Application and the launcher
 * activity named by the manifest, then the service that activity starts. Prints what the settings
 * screen and the panel hold. Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Class names come from the launch and service intents, so the casts fail at once if the
     * launcher is not an EPSettingPage or the started service not a FlipService.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup drives create, start and resume, and it is during this that the page starts its
        // service.
        EPSettingPage page = (EPSettingPage) Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("== " + page.getTitle() + ": settings screen ==");
        print(page.getPreferenceScreen(), "");

        // Null here if the page started no service, and the next line then throws.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        Class<? extends FlipService> serviceClass = (Class<? extends FlipService>) Class.forName(serviceIntent.getComponent().getClassName());
        // startCommand(0, 1) means no flags and start id 1.
        FlipService service = Robolectric.buildService(serviceClass, serviceIntent).create().startCommand(0, 1).get();
        // The panel window's root is where find looks for the oval layout.
        OvalPanelLayout panel = (OvalPanelLayout) AppTest.find(service.floatingPanel.panelWindow.get(), OvalPanelLayout.class);
        System.out.println("== panel (command=" + serviceIntent.getStringExtra("command") + "): "
                + panel.getChildCount() + " items ==");
        // Items are listed from the shared config, not from the layout's children, so the two
        // counts can be compared.
        for (String id : LPApplication.getConfig().items) {
            System.out.println("  " + LPApplication.getConfig().labels.get(id) + "  [" + id + "]");
        }
    }

    /**
     * Depth-first over the preference tree, two more spaces per level; a summary is printed in
     * brackets only when it is set.
     */
    static void print(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference pref = group.getPreference(i);
            System.out.println(indent + pref.getTitle() + (pref.getSummary() == null ? "" : "  (" + pref.getSummary() + ")"));
            if (pref instanceof PreferenceGroup) print((PreferenceGroup) pref, indent + "  ");
        }
    }
}
