/*
 * Drives FlipService through Robolectric. start creates the service, sends it the start command,
 * and keeps its panel and OvalPanelLayout. The touch helpers send MotionEvents straight to the
 * floating handle, and the tests treat a press at (310, 235) as landing on the handle. Tests check
 * the windows held by the shadow WindowManager, which function runs and when, how a long-press
 * drag stores the handle's side and height, the resetfunc and unlock paths, and which item
 * updateSelection picks.
 */
package com.cysator.easypanel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cysator.easypanel.base.OvalPanelLayout;
import com.cysator.easypanel.floating.FloatingPanel;
import com.cysator.easypanel.util.PanelPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

public class FlipServiceTest extends AppTest {

    FlipService service;
    FloatingPanel panel;
    OvalPanelLayout oval;

    static Intent command(String command) {
        return new Intent(app(), FlipService.class).putExtra("command", command);
    }

    static List<View> windows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        // The shadow lists every view currently added, so a view found here is a window on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    void start() {
        // startCommand(0, 1) passes flags 0 and startId 1 with the start intent, so showPanel
        // runs.
        service = Robolectric.buildService(FlipService.class, command("start")).create().startCommand(0, 1).get();
        // Lets posted layout work run, so the oval's children have positions before they are read.
        idle();
        panel = service.floatingPanel;
        // panelWindow.get() is the panel's root view, and the oval is searched for inside it.
        oval = (OvalPanelLayout) find(panel.panelWindow.get(), OvalPanelLayout.class);
    }

    static void idleFor(long ms) {
        // Moves the paused looper's clock forward by ms and runs tasks as they fall due, whereas
        // idle runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Delivers one event; the looper runs only when a test lets time pass. */
    void touch(int action, float x, float y) {
        panel.floatingView.dispatchTouchEvent(event(action, x, y));
    }

    /** Screen centre of a panel item, where updateSelection looks for it. */
    float[] centreOf(int index) {
        View item = oval.getChildAt(index);
        // Child positions are relative to the oval, so the oval's own offset is added; an oval at
        // left 100 with an item at 40 and width 20 gives x 150.
        return new float[] {oval.getLeft() + item.getLeft() + item.getWidth() / 2f,
                oval.getTop() + item.getTop() + item.getHeight() / 2f};
    }

    void choose(int index) {
        float[] at = centreOf(index);
        // The press on the handle opens the panel, the move to the item's centre must select it,
        // and the lift then triggers it.
        touch(MotionEvent.ACTION_DOWN, 310, 235);
        touch(MotionEvent.ACTION_MOVE, at[0], at[1]);
        assertTrue(oval.getChildAt(index).isSelected());
        touch(MotionEvent.ACTION_UP, at[0], at[1]);
    }

    @Test
    public void startShowsHandleAndPanelRemoveHidesThem() {
        start();
        assertTrue(windows().contains(panel.floatingView));
        assertTrue(windows().contains(panel.panelWindow.get()));
        // Both windows are added at start, but the item panel stays invisible until a touch.
        assertEquals(View.INVISIBLE, panel.panelWindow.get().getVisibility());
        service.onStartCommand(command("remove"), 0, 2);
        assertFalse(windows().contains(panel.floatingView));
        assertFalse(windows().contains(panel.panelWindow.get()));
    }

    @Test
    public void touchShowsItemsAndLiftRunsTheSelectedFunction() {
        PanelPrefs.setFirstRowNum(5);
        start();
        touch(MotionEvent.ACTION_DOWN, 310, 235);
        // The panel becomes visible only after the looper runs.
        idle();
        assertEquals(View.VISIBLE, panel.panelWindow.get().getVisibility());
        // There is one child per configured item, in list order.
        assertEquals(LPApplication.getConfig().items.size(), oval.getChildCount());
        // Cancel ends this gesture so that choose begins a new one.
        touch(MotionEvent.ACTION_CANCEL, 310, 235);

        // "func_key_press_home" is the fifth default item: a key press runs at once.
        assertEquals("func_key_press_home", LPApplication.getConfig().items.get(4));
        choose(4);
        Intent home = shadowOf(app()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // Any other function runs 300 ms after the lift.
        assertEquals("func_quick_sms", addAndReload("func_quick_sms"));
        choose(oval.getChildCount() - 1);
        // Nothing has started at the lift itself; the delayed task is still queued.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Letting 300 ms pass runs the DelayedFunctionTask posted for the SMS function.
        idleFor(300);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app()).getNextStartedActivity().getAction());
    }

    String addAndReload(String function) {
        // Changes the shared config in place; resetfunc then makes the panel reload its items from
        // it.
        LPApplication.getConfig().items.add(function);
        service.onStartCommand(command("resetfunc"), 0, 2);
        idle();
        return function;
    }

    @Test
    public void vibrateSettingIsReadOnEveryTouch() {
        start();
        // Writes the app's default preference file directly, which is the file PanelPrefs is bound
        // to.
        app().getSharedPreferences(app().getPackageName() + "_preferences", 0).edit()
                .putBoolean(app().getString(R.string.pref_vibrate), false).commit();
        touch(MotionEvent.ACTION_DOWN, 310, 235);
        touch(MotionEvent.ACTION_UP, 310, 235);
        // -1 means no haptic feedback since the view was created, so vibration off was honoured at
        // once.
        assertEquals(-1, shadowOf(panel.floatingView).lastHapticFeedbackPerformed());
        app().getSharedPreferences(app().getPackageName() + "_preferences", 0).edit()
                .putBoolean(app().getString(R.string.pref_vibrate), true).commit();
        touch(MotionEvent.ACTION_DOWN, 310, 235);
        // 0 is HapticFeedbackConstants.LONG_PRESS, performed on the down now that vibration is on.
        assertEquals(0, shadowOf(panel.floatingView).lastHapticFeedbackPerformed());
    }

    void longPressDrag(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, 310, 235);
        // Holding still for 1200 ms makes the press a long press, so the following move drags the
        // handle instead of choosing an item.
        idleFor(1200);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void longPressThenDragMovesTheHandle() {
        start();
        longPressDrag(30, 300);
        // Lifting at x 30, near the left edge, moves the handle to the left side.
        assertTrue(PanelPrefs.isVertLeft());
        // The lift point less half the enlarged (66 px) handle.
        assertEquals(267, PanelPrefs.getVerticalY(0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel.floatingView.getLayoutParams();
        assertEquals(Gravity.LEFT | Gravity.TOP, params.gravity);
        assertEquals(267 - params.width, params.y);
        // The handle is drawn shifted toward its new (left) edge.
        float[] shift = {0};
        // Draws onto a Canvas that only records translate offsets.
        panel.floatingView.draw(new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                shift[0] = dx; // the handle's own shift comes last, after the background's
            }
        });
        assertTrue(shift[0] < 0);
    }

    @Test
    public void storedHeightStaysOnePanelSizeFromTheEdges() {
        start();
        // The panel size serves as the minimum distance of the stored height from the top and the
        // bottom.
        int size = PanelPrefs.getVerticalSize();
        longPressDrag(300, 0);
        // A lift at y 0 is raised to size, and x 300 puts the handle back on the right.
        assertEquals(size, PanelPrefs.getVerticalY(0));
        assertFalse(PanelPrefs.isVertLeft());
        longPressDrag(300, 470);
        // A lift at y 470 is lowered to 470 - size; with size 100 that would be 370.
        assertEquals(470 - size, PanelPrefs.getVerticalY(0));
    }

    @Test
    public void resetfuncShowsTheChangedList() {
        start();
        int before = oval.getChildCount();
        addAndReload("func_quick_sms");
        assertEquals(before + 1, oval.getChildCount());
        // The new last child shows the very Drawable cached in the config.
        assertSame(LPApplication.getConfig().icons.get("func_quick_sms"),
                ((android.widget.ImageView) oval.getChildAt(before)).getDrawable());
    }

    @Test
    public void unlockBringsThePanelBackAfterRemove() {
        start();
        service.onStartCommand(command("remove"), 0, 2);
        assertFalse(windows().contains(panel.floatingView));
        // The unlock broadcast reaches UnlockReceiver, which calls showPanel.
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertTrue(windows().contains(panel.floatingView));
    }

    @Test
    public void selectionIsTheNearestItemNoneAtTheCentreOrFarOutside() {
        start();
        float[] at = centreOf(2);
        // A point 5 px off an item's centre still picks that item and marks it selected.
        assertEquals(2, oval.updateSelection(event(MotionEvent.ACTION_MOVE, at[0] + 5, at[1] - 5)));
        assertTrue(oval.getChildAt(2).isSelected());
        // The centre point sits on the middle of the panel's screen edge.
        assertEquals(-1, oval.updateSelection(event(MotionEvent.ACTION_MOVE, oval.getRight() - 2, oval.getTop() + oval.getHeight() / 2f)));
        assertFalse(oval.getChildAt(2).isSelected());
        // Far outside the panel: the nearest item while out-panel selection is on, nothing when off.
        assertTrue(oval.updateSelection(event(MotionEvent.ACTION_MOVE, 0, 0)) >= 0);
        // The setting is changed on the layout directly, not through the preferences.
        oval.setIsOutPanelEnabled(false);
        assertEquals(-1, oval.updateSelection(event(MotionEvent.ACTION_MOVE, 0, 0)));
    }
}
