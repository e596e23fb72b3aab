package com.cysator.easypanel.base;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

import com.cysator.easypanel.R;

/**
 * Drag rules for HorizontalDragLayout. They update its dragFraction and dragView.
 */
final class HorizontalDragCallback extends ViewDragHelper.Callback {

    final HorizontalDragLayout layout;


    HorizontalDragCallback(HorizontalDragLayout dl) {
        layout = dl;
    }

    /**
     * Clamps the horizontal position to -maxLeftOffset..maxRightOffset. With range 120/80, 150
     * becomes 80.
     */
    public final int clampViewPositionHorizontal(View view, int i, int dx) {
        if ((double) i > layout.maxRightOffset) {
            return (int) layout.maxRightOffset;
        }
        if ((double) i < -layout.maxLeftOffset) {
            return (int) -layout.maxLeftOffset;
        } else {
            return i;
        }
    }

    public final void onViewReleased(View view, float f, float f1) {
        super.onViewReleased(view, f, f1);
        int i;
        // Any rightward velocity, or passing 70% of the right range, snaps fully right. Leftward
        // works the same way, and otherwise the view returns to 0.
        if (f > 0.0F || layout.dragFraction > HorizontalDragLayout.SNAP_RATIO) {
            i = (int) layout.maxRightOffset;
        } else if (f < 0.0F || layout.dragFraction < -HorizontalDragLayout.SNAP_RATIO) {
            i = (int) -layout.maxLeftOffset;
        } else {
            i = 0;
        }
        layout.dragHelper.settleCapturedViewAt(i, 0);
        layout.invalidate();
    }

    /**
     * dragFraction runs from -1 to 1. Left -60 over maxLeftOffset 120 gives -0.5.
     */
    public final void onViewPositionChanged(View view, int i, int j, int k, int l) {
        double d = 0.0D;
        super.onViewPositionChanged(view, i, j, k, l);
        HorizontalDragLayout dl = layout;
        if (i > 0) {
            if (layout.maxRightOffset > 0.0D) {
                d = (double) i / layout.maxRightOffset;
            }
        } else if (layout.maxLeftOffset > 0.0D) {
            d = (double) i / layout.maxLeftOffset;
        }
        dl.dragFraction = d;
    }

    /**
     * Only the view with id view_to_drag can be dragged. It is remembered for close().
     */
    public final boolean tryCaptureView(View view, int pointerId) {
        boolean flag;
        if (view.getId() == R.id.view_to_drag) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            layout.dragView = view;
        }
        return flag;
    }
}
