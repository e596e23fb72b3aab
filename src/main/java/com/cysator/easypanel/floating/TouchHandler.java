/*
 * Turns raw touches on the handle into panel actions. Touch down shows the panel and arms a 1200
 * ms long-press timer. A move either tracks the panel entry under the finger or, after the long
 * press, drags the handle. Release either reports the selected index or ends the drag, then resets
 * all touch state.
 */
package com.cysator.easypanel.floating;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.cysator.easypanel.util.PanelPrefs;

final class TouchHandler implements View.OnTouchListener {
	int selectedIndex;
	final FloatingView view;

	TouchHandler(FloatingView view) {
		this.view = view;
		this.selectedIndex = -1;
	}

	@Override
	public final boolean onTouch(View ignore, MotionEvent ev) {
		boolean vibrateEnabled = PanelPrefs.isVibrateEnabled();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (vibrateEnabled) view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			view.downX = ev.getRawX();
			view.downY = ev.getRawY();
			// Fires the long press unless the finger lifts or strays first.
			view.handler.sendEmptyMessageDelayed(0, 1200L);
			view.panelWindow.show();
			view.dragging = true;
			view.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// selectedIndex is -1 when no panel entry is under the finger, and nothing is selected
			// then.
			if (!view.longPressed && this.selectedIndex >= 0 && view.funcListener != null) {
				view.funcListener.onIndexSelected(this.selectedIndex);
			}
			if (view.longPressed && view.dragListener != null) {
				view.dragListener.onDragRelease(ev);
			}
			// falls through to reset the touch state
		case MotionEvent.ACTION_CANCEL:
			view.handler.removeMessages(0);
			selectedIndex = -1;
			view.panelWindow.hide();
			view.dragging = false;
			view.invalidate();
			// A normal release has already gone to onDragRelease, so onDragEnd runs only on
			// cancel.
			if (view.dragListener != null && ev.getAction() == MotionEvent.ACTION_CANCEL) {
				view.dragListener.onDragEnd();
			}
			view.longPressed = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!view.longPressed) {
				// The latest hovered entry is remembered so the release can act on it.
				this.selectedIndex = view.panelWindow.handleTouchEvent(ev);
				float xv = ev.getRawX();
				float yv = ev.getRawY();
				// Compares squared distance with 200, a radius of about 14 px. For example, a move
				// of 10 by 11 gives 221, which cancels the long press.
				if ((view.downX - xv) * (view.downX - xv)
						+ (view.downY - yv) * (view.downY - yv) > 200.0F) {
					view.handler.removeMessages(0);
				}
			}
			else if (view.dragListener != null) {
				view.dragListener.onDragMove(ev);
			}
			break;
		}
		// Consumes every event, so the later moves and the release keep arriving here.
		return true;
	}
}
