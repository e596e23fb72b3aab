/*
 * Moves the floating handle during a long-press drag. It enlarges the handle to 1.3 times and
 * makes it follow the finger in absolute screen coordinates. On release it stores the new vertical
 * position and side in PanelPrefs, and FloatingPanel then re-reads them. onDragEnd, used when the
 * touch is cancelled, restores the normal size without saving anything.
 */
package com.cysator.easypanel.floating;

import android.app.Service;
import android.graphics.Point;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.cysator.easypanel.util.PanelPrefs;
import com.cysator.easypanel.util.PanelUtil;

final class PanelDragCallback implements DragCallback {
	final Service service;
	final FloatingPanel panel;

	PanelDragCallback(FloatingPanel panel, Service service) {
		this.panel = panel;
		this.service = service;
	}

	@Override
	public final void onDragStart() {
		// Enlarges the handle in place at its docked position before any movement arrives.
		panel.windowManager.updateViewLayout(
				panel.floatingView, panel.createLayoutParams(1.3f));
		panel.floatingView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
	}

	@Override
	public final void onDragMove(MotionEvent ev) {
		WindowManager.LayoutParams params = panel.createLayoutParams(1.3f);
		// With TOP|LEFT, x and y become absolute screen coordinates.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = (int) ev.getRawX();
		// The window's left edge and bottom sit at the finger.
		params.y = (int) ev.getRawY() - params.height;
		params.alpha = 0.8f;
		panel.windowManager.updateViewLayout(panel.floatingView, params);
	}

	@Override
	public final void onDragEnd() {
		panel.windowManager.updateViewLayout(panel.floatingView, panel.createLayoutParams(1.0f));
	}

	@Override
	public final void onDragRelease(MotionEvent ev) {
		int xPos = (int) ev.getRawX();
		// Takes the centre of the enlarged handle as the new position. At density 2 the height is
		// 130, so a finger at 900 gives 835.
		int yPos = (int) ev.getRawY() - panel.createLayoutParams(1.3f).height / 2;

		Point screenSize = PanelUtil.getScreenSize();
		if (screenSize.x < 2 * screenSize.y) {
			int heightValue = PanelPrefs.getVerticalSize();
			// Twice the half height is the full display height, so the position is clamped to the
			// range from size to height minus size. With a height of 1920 and a size of 100, the
			// range is 100 to 1820.
			int maxHeight = 2 * screenSize.y - PanelPrefs.getVerticalSize();
			int newYPos = (yPos < heightValue) ? heightValue : yPos;
			newYPos = (newYPos > maxHeight) ? maxHeight : newYPos;
			PanelPrefs.setVerticalY(newYPos);
			// The side depends on which half holds the finger at release; x 300 on a screen 1080
			// wide means left.
			PanelPrefs.setIsVertLeft(xPos < screenSize.x / 2);
		} else {
			int heightValue = PanelPrefs.getHorizontalSize();
			int maxHeight = 2 * screenSize.y - PanelPrefs.getHorizontalSize();
			int newYPos = (yPos < heightValue) ? heightValue : yPos;
			newYPos = (newYPos > maxHeight) ? maxHeight : newYPos;
			PanelPrefs.setHorizontalY(newYPos);
			PanelPrefs.setIsVertLeft(xPos < screenSize.x / 2);
		}

		// Re-reads the values just saved, then returns the handle to normal size at its new place.
		panel.updatePosition();
		panel.windowManager.updateViewLayout(panel.floatingView, panel.createLayoutParams(1.0f));
	}
}
