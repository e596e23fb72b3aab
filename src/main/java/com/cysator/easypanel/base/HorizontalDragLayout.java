/*
 * RelativeLayout that lets one child be swiped sideways through ViewDragHelper and
 * HorizontalDragCallback, sharing the offset range, dragFraction and captured view with that
 * callback. dispatchTouchEvent tracks raw x. Once a move passes touch slop it marks a drag,
 * notifies the DragStartListener, rewrites the event as ACTION_DOWN, and asks ancestors up to the
 * nearest ListView not to intercept. computeScroll drives the settle animation started on release
 * or by close.
 */
package com.cysator.easypanel.base;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.RelativeLayout;

public class HorizontalDragLayout extends RelativeLayout {

    /**
     * Minimum fling velocity in dp per second, converted to pixels in the constructor.
     */
    private static int SWIPE_THRESHOLD_DP = 100;
    /**
     * Share of either side's range past which a release without a fling snaps fully open.
     */
    static double SNAP_RATIO = 0.7;
    View dragView;
    double maxLeftOffset;
    double maxRightOffset;
    double dragFraction;
    private int touchSlop;
    private float touchDownX;
    private boolean isDragging = false;
    private DragStartListener startDragListener;
    /**
     * Declared before dragHelper because field initializers run in order, so the callback exists
     * when the helper is created.
     */
    ViewDragHelper.Callback dragCallback = new HorizontalDragCallback(this);

    ViewDragHelper dragHelper = ViewDragHelper
            .create(this, dragCallback);

    public HorizontalDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: density 2.0 gives a minimum velocity of 200 pixels per second.
        final float minVel = getResources().getDisplayMetrics().density * SWIPE_THRESHOLD_DP;
        dragHelper.setMinVelocity(minVel);
        touchSlop = dragHelper.getTouchSlop();
    }

    public final void close() {
        // Does nothing until a view has been captured. smoothSlideViewTo returns true when motion
        // is needed, and invalidate then starts the computeScroll settle loop.
        if (dragView != null) {
            if (dragHelper.smoothSlideViewTo(dragView, 0, 0))
                invalidate();
            isDragging = false;
        }
    }

    /**
     * left is the farthest slide left and right the farthest right, in pixels. A zero keeps
     * dragFraction at 0 on that side.
     */
    public final void setOffsetRange(int left, int right) {
        maxLeftOffset = left;
        maxRightOffset = right;
    }

    public void computeScroll() {
        super.computeScroll();
        // Posts a frame each time until the helper reports that settling is done.
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getRawX();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    float deltaX = ev.getRawX() - touchDownX;
                    if (Math.abs(deltaX) > touchSlop) {
                        isDragging = true;
                        if (startDragListener != null)
                            startDragListener.onDragStart(this);

                        // The event is passed on as ACTION_DOWN, so super.dispatchTouchEvent and
                        // the drag helper treat this point as the start of a gesture.
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        ViewParent parent = getParent();
                        // Walks upward and stops at the first ListView, so only ancestors up to
                        // and including it are told not to intercept.
                        while (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                            if (parent instanceof ListView) {
                                break;
                            } else {
                                parent = parent.getParent();
                            }
                        }
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);

    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After isDragging is set, later events come to this layout even when the helper would not
        // intercept them.
        return dragHelper.shouldInterceptTouchEvent(ev) || isDragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        dragHelper.processTouchEvent(ev);
        // Consumes every event so the layout keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnStartDragListener(
            DragStartListener listener) {
        startDragListener = listener;
    }
}
