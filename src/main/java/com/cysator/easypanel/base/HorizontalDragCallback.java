/*
 * ViewDragHelper callback for HorizontalDragLayout. It captures only the child with id
 * view_to_drag and clamps its left edge between -maxLeftOffset and maxRightOffset. While the view
 * moves it keeps the layout's dragFraction as a signed share of that range. On release it settles
 * the view fully open on one side or back at 0.
 */
package com.cysator.easypanel.base;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.cysator.easypanel.R;

final class HorizontalDragCallback extends ViewDragHelper.Callback {

    final HorizontalDragLayout layout;


    HorizontalDragCallback(HorizontalDragLayout dl) {
        layout = dl;
    }

    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        if (left > layout.maxRightOffset) {
            return (int) layout.maxRightOffset;
        }
        if (left < -layout.maxLeftOffset) {
            return (int) -layout.maxLeftOffset;
        } else {
            return left;
        }
    }

    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        int finalLeft;
        // A rightward fling, or a fraction past SNAP_RATIO on the right, snaps right. Because this
        // test comes first, it wins over a leftward fling.
        if (xvel > 0.0F || layout.dragFraction > HorizontalDragLayout.SNAP_RATIO) {
            finalLeft = (int) layout.maxRightOffset;
        } else if (xvel < 0.0F || layout.dragFraction < -HorizontalDragLayout.SNAP_RATIO) {
            finalLeft = (int) -layout.maxLeftOffset;
        } else {
            finalLeft = 0;
        }
        layout.dragHelper.settleCapturedViewAt(finalLeft, 0);
        layout.invalidate();
    }

    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        double fraction = 0.0D;
        super.onViewPositionChanged(changedView, left, top, dx, dy);
        if (left > 0) {
            if (layout.maxRightOffset > 0.0D) {
                // Example: left 70 with maxRightOffset 100 gives 0.7, and left -50 with
                // maxLeftOffset 100 gives -0.5. A zero range leaves the fraction at 0 and avoids
                // dividing by zero.
                fraction = left / layout.maxRightOffset;
            }
        } else if (layout.maxLeftOffset > 0.0D) {
            fraction = left / layout.maxLeftOffset;
        }
        layout.dragFraction = fraction;
    }

    public final boolean tryCaptureView(View view, int pointerId) {
        boolean captured = view.getId() == R.id.view_to_drag;
        if (captured) {
            layout.dragView = view;
        }
        return captured;
    }
}
