/*
 * Exercises WhiteListActivity, which loads launcher apps in an AsyncTask and lists them with a
 * button per row, and AppNameComparator, which orders that list. White-listed apps come first,
 * each group sorted by label; tapping a row's button adds or removes the app and reorders the list
 * at once. The list is saved to PanelPrefs as package/.Activity entries when the screen stops, and
 * a new screen reads it back. The helpers read rows back through the list adapter and the holder
 * tag each row view carries.
 */
package com.cysator.easypanel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListAdapter;

import com.cysator.easypanel.util.PanelPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WhiteListTest extends AppTest {

    /**
     * The package is com.example. plus the lowercased label, with a .Main launcher; setting the
     * label makes name order predictable.
     */
    static void install(String label) {
        String pkg = "com.example." + label.toLowerCase();
        installLauncherApp(pkg, pkg + ".Main").nonLocalizedLabel = label;
    }

    /**
     * Labels in adapter order, resolved through the screen's own package manager.
     */
    static List<String> labels(WhiteListActivity screen) {
        List<String> labels = new ArrayList<String>();
        ListAdapter adapter = screen.mListView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((ResolveInfo) adapter.getItem(i)).loadLabel(screen.packageManager).toString());
        }
        return labels;
    }

    /**
     * Builds a fresh view for that label's position, since convertView is null, and returns the
     * holder stored as its tag.
     */
    static WhiteListActivity.WhiteListHolder row(WhiteListActivity screen, String label) {
        int position = labels(screen).indexOf(label);
        View row = screen.mListView.getAdapter().getView(position, null, screen.mListView);
        return (WhiteListActivity.WhiteListHolder) row.getTag();
    }

    /**
     * The drawable resource the button's background was made from, which tells the add picture
     * from the delete picture.
     */
    static int buttonPicture(WhiteListActivity.WhiteListHolder row) {
        return shadowOf(row.whiteListButton.getBackground()).getCreatedFromResId();
    }

    /**
     * AsyncTask work is captured in a list instead of run, so the loading state can be checked
     * first: spinner visible, list invisible. Running the captured tasks and then idling delivers
     * the result on the main thread and swaps the two.
     */
    WhiteListActivity open(ActivityController<WhiteListActivity> controller) {
        List<Runnable> background = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        WhiteListActivity screen = controller.setup().get();
        assertEquals(View.VISIBLE, screen.mProgressBar.getVisibility());
        assertEquals(View.INVISIBLE, screen.mListView.getVisibility());
        for (Runnable task : background) task.run();
        idle();
        assertEquals(View.INVISIBLE, screen.mProgressBar.getVisibility());
        assertEquals(View.VISIBLE, screen.mListView.getVisibility());
        return screen;
    }

    @Test
    public void listsAppsWhiteListedFirstAndSavesAddsAndRemovals() {
        // Installed in reverse order to show the list is sorted by name, not by install order;
        // EasyPanel is listed as well.
        for (String label : new String[] {"Charlie", "Bravo", "Alpha"}) install(label);
        ActivityController<WhiteListActivity> controller = Robolectric.buildActivity(WhiteListActivity.class);
        WhiteListActivity screen = open(controller);
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "EasyPanel"), labels(screen));
        assertEquals(R.drawable.btn_add_to_list, buttonPicture(row(screen, "Bravo")));

        // Adding Bravo then Charlie moves both ahead of the rest, sorted among themselves;
        // removing Bravo puts it back among the others by name.
        row(screen, "Bravo").whiteListButton.performClick();
        row(screen, "Charlie").whiteListButton.performClick();
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha", "EasyPanel"), labels(screen));
        assertEquals(R.drawable.btn_delete, buttonPicture(row(screen, "Bravo")));
        row(screen, "Bravo").whiteListButton.performClick();
        assertEquals(Arrays.asList("Charlie", "Alpha", "Bravo", "EasyPanel"), labels(screen));

        // The log is cleared first, so get(0) is the first analytics line written on stop.
        ShadowLog.clear();
        controller.pause().stop();
        // Stopping saves only Charlie, written as package/.Main.
        assertEquals("com.example.charlie/.Main", PanelPrefs.getClearTaskWhiteList());
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("event white_list_updated"));

        // A new screen reads the saved list, so Charlie still leads.
        screen = open(Robolectric.buildActivity(WhiteListActivity.class));
        assertEquals(Arrays.asList("Charlie", "Alpha", "Bravo", "EasyPanel"), labels(screen));
    }

    /**
     * Builds a ResolveInfo without installing anything: same package and class as install would
     * give, label set directly.
     */
    static ResolveInfo resolveInfo(String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = "com.example." + label.toLowerCase();
        info.activityInfo.name = info.activityInfo.packageName + ".Main";
        info.activityInfo.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void comparatorPutsWhiteListedAppsFirstEachGroupByName() {
        List<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        for (String label : new String[] {"Delta", "Charlie", "Bravo", "Alpha"}) apps.add(resolveInfo(label));
        ArrayList<String> whiteList = new ArrayList<String>(Arrays.asList("com.example.delta/.Main", "com.example.bravo/.Main"));
        // The comparator gets null as its first argument; Bravo and Delta are white-listed, so
        // they lead in name order, followed by Alpha and Charlie.
        Collections.sort(apps, new AppNameComparator(null, app().getPackageManager(), whiteList));
        List<String> order = new ArrayList<String>();
        for (ResolveInfo info : apps) order.add(info.activityInfo.nonLocalizedLabel.toString());
        assertEquals(Arrays.asList("Bravo", "Delta", "Alpha", "Charlie"), order);
    }
}
