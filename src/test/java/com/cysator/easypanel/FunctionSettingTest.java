/*
 * Tests the function list screen, which is built from LPApplication's config. The list shows every
 * function plus one separator row at FunctionSetting.separatorPosition, and rows below it show
 * function position - 1, so row 6 holds function 5. Helpers locate rows by adapter position and
 * drag them by touching the ListView. Tests cover numbering, reordering, moving the separator,
 * swipe-to-delete with confirmation, the four-category add menu, what stopping the screen saves
 * and sends, and how FunctionListAdapter.onItemMoved maps indices.
 */
package com.cysator.easypanel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.cysator.easypanel.util.PanelPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FunctionSettingTest extends AppTest {

    ActivityController<FunctionSetting> controller;
    FunctionSetting screen;

    void open() {
        // setup takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(FunctionSetting.class).setup();
        screen = controller.get();
        idle();
    }

    View row(int position) {
        // getChildAt counts only visible rows, so the first visible position is subtracted.
        return screen.mListView.getChildAt(position - screen.mListView.getFirstVisiblePosition());
    }

    FunctionSetting.FunctionViewHolder holder(int position) {
        // Only function rows carry a FunctionViewHolder tag, so this cast fails on the separator
        // row.
        return (FunctionSetting.FunctionViewHolder) row(position).getTag();
    }

    /** Presses at (x, row's middle), then slides the finger to the middle of another row and lifts. */
    void dragRow(int from, float x, int to) {
        ListView list = screen.mListView;
        // The press x decides what is grabbed: the middle of the move button for a function row,
        // or another point in the row.
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, middle(from)));
        list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, middle(to)));
        list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, middle(to)));
        // Idling before the lift lets queued drag updates run.
        idle();
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, middle(to)));
        idle();
    }

    float middle(int position) {
        return (row(position).getTop() + row(position).getBottom()) / 2f;
    }

    @Test
    public void opensWithNumberedFunctionsAndTheSeparator() {
        open();
        List<String> items = LPApplication.getConfig().items;
        // The extra adapter row is the separator.
        assertEquals(items.size() + 1, screen.adapter.getCount());
        assertEquals("1. ", holder(0).num.getText().toString());
        assertEquals(LPApplication.getConfig().labels.get(items.get(0)), holder(0).description.getText().toString());
        assertSame(LPApplication.getConfig().icons.get(items.get(0)), holder(0).head.getDrawable());
        // The separator sits at the default first-row count of 5, so rows 0 to 4 are the first
        // row's functions.
        assertEquals(5, screen.separatorPosition);
        assertFalse(row(5).getTag() instanceof FunctionSetting.FunctionViewHolder);
        // Row 6 shows function index 5 numbered 6, because the separator row is skipped.
        assertEquals("6. ", holder(6).num.getText().toString());
        assertEquals(LPApplication.getConfig().labels.get(items.get(5)), holder(6).description.getText().toString());
    }

    @Test
    public void draggingRowsReordersTheListAndTheSeparatorTheFirstRow() {
        open();
        List<String> before = new ArrayList<String>(LPApplication.getConfig().items);
        // Pressing at half the move button's width grabs the row by that button.
        float moveButton = holder(0).btnMove.getWidth() / 2f;
        dragRow(0, moveButton, 2);
        List<String> expected = new ArrayList<String>(before);
        // Moving item 0 to position 2 turns [A, B, C, ...] into [B, C, A, ...].
        expected.add(2, expected.remove(0));
        assertEquals(expected, LPApplication.getConfig().items);

        // Dragging the separator row from 5 to 3 leaves the function order unchanged and stores 3
        // as the first-row count.
        dragRow(5, 100, 3);
        assertEquals(3, screen.separatorPosition);
        assertEquals(expected, LPApplication.getConfig().items);
        assertEquals(3, PanelPrefs.getFirstRowNum());
    }

    @Test
    public void aSlidRowDeletesItsFunctionAfterConfirmation() {
        open();
        FunctionSetting.FunctionViewHolder row = holder(1);
        // A leftward slide from x 200 to 50 on the drag layout reveals the delete button, leaving
        // the layout one button width to the left.
        row.dragLayout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 20));
        row.dragLayout.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 20));
        row.dragLayout.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 20));
        int buttonWidth = screen.getResources().getDimensionPixelSize(R.dimen.function_item_button_width);
        assertEquals(-buttonWidth, row.layoutToDrag.getLeft());

        List<String> items = LPApplication.getConfig().items;
        String second = items.get(1);
        int size = items.size();
        row.btnDelete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        // Nothing is deleted until the dialog's positive button is pressed.
        assertEquals(size, items.size());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(size - 1, items.size());
        assertFalse(items.contains(second));
    }

    @Test
    public void addMenuLoadsEachCategoryAndAppendsThePick() throws Exception {
        // Gives the launcher-app category one known entry to find and pick.
        installLauncherApp("com.example.notes", "com.example.notes.Main");
        open();
        // Expected row counts for the first three categories' choosers.
        int[] sizes = {3, 13, 7};
        for (int category = 0; category < 4; category++) {
            // This menu item opens the add menu's list of categories.
            shadowOf(screen).clickMenuItem(R.id.action_settings);
            assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(category);
            Dialog chooser = ShadowDialog.getLatestDialog();
            // The chooser's ListView appears only after LoadFunctionListThread has delivered its
            // list, so the test polls for it.
            waitFor(() -> find(chooser.getWindow().getDecorView(), ListView.class) != null);
            ListView choices = find(chooser.getWindow().getDecorView(), ListView.class);
            if (category < 3) {
                assertEquals(sizes[category], choices.getAdapter().getCount());
                chooser.dismiss();
                continue;
            }
            String app = "component_name:com.example.notes/com.example.notes.Main";
            int index = -1;
            for (int i = 0; i < choices.getAdapter().getCount(); i++) {
                // Launcher apps are listed as "component_name:package/activity" strings.
                if (app.equals(choices.getAdapter().getItem(i))) index = i;
            }
            assertTrue(index >= 0);
            int size = LPApplication.getConfig().items.size();
            // Picking the app appends it to the end of the config list and dismisses the chooser.
            choices.performItemClick(null, index, index);
            idle();
            assertEquals(size + 1, LPApplication.getConfig().items.size());
            assertEquals(app, LPApplication.getConfig().items.get(size));
            assertFalse(chooser.isShowing());
        }
    }

    @Test
    public void stoppingSavesTheListAndRowCountAndTellsTheService() {
        open();
        // func.dat is deleted first, so finding it later proves the stop wrote it again.
        new File(screen.getFilesDir(), "func.dat").delete();
        screen.separatorPosition = 4;
        // Clearing the logs makes the first Analytics entry the save event.
        ShadowLog.clear();
        // The save happens during pause and stop, and separator position 4 becomes the stored
        // first-row count.
        controller.pause().stop();
        assertTrue(new File(screen.getFilesDir(), "func.dat").isFile());
        assertEquals(4, PanelPrefs.getFirstRowNum());
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(FlipService.class.getName(), intent.getComponent().getClassName());
        assertEquals("resetfunc", intent.getStringExtra("command"));
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("event function_settings_saved"));
    }

    @Test
    public void onItemMovedKeepsTheSeparatorOutOfTheFunctionList() {
        open();
        List<String> functions = new ArrayList<String>(Arrays.asList("a", "b", "c", "d"));
        // A new adapter over a local list, so the config is left alone; it still reads and writes
        // screen.separatorPosition.
        FunctionListAdapter adapter = new FunctionListAdapter(screen, functions);
        screen.separatorPosition = 2;
        // Moving the separator only moves it.
        adapter.onItemMoved(2, 3);
        assertEquals(3, screen.separatorPosition);
        // A row moved onto the separator swaps places with it.
        adapter.onItemMoved(4, 3);
        assertEquals(4, screen.separatorPosition);
        assertEquals(Arrays.asList("a", "b", "c", "d"), functions);
        // Rows after it map one index lower.
        screen.separatorPosition = 1;
        // With the separator at 1, rows 3 and 2 map to functions 2 and 1, so b and c swap.
        adapter.onItemMoved(3, 2);
        assertEquals(Arrays.asList("a", "c", "b", "d"), functions);
    }
}
