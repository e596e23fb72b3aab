/*
 * Owns the two overlay windows of the edge panel: a small handle view pinned to the left or right
 * screen edge, and the panel window it reveals. Size, vertical position and side come from
 * PanelPrefs and are chosen by orientation in updatePosition. createLayoutParams reads isLeft and
 * yPos, so updatePosition must run before it. show and hide add or remove both windows together,
 * guarded by isAttached. PanelDragCallback calls back into createLayoutParams and updatePosition
 * while the handle is dragged.
 */
package com.cysator.easypanel.floating;

import android.app.Service;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.cysator.easypanel.base.FlippableDrawable;
import com.cysator.easypanel.floating.panel.OvalPanelWindow;
import com.cysator.easypanel.floating.base.PanelWindow;
import com.cysator.easypanel.util.PanelPrefs;
import com.cysator.easypanel.util.PanelUtil;

public final class FloatingPanel {
	
	WindowManager windowManager;
	public PanelWindow panelWindow;
	public FloatingView floatingView;

	/**
	 * Panel size in pixels, read from the vertical or horizontal preference.
	 */
	private int sizeValue;
	/**
	 * Vertical centre of the handle and the panel, in screen pixels.
	 */
	private int yPos;
	private boolean isAttached;
	boolean isLeft;

	public FloatingPanel(Service service) {
		this.windowManager = ((WindowManager) service.getSystemService(Service.WINDOW_SERVICE));
		this.panelWindow = new OvalPanelWindow(service);
		this.floatingView = new FloatingView(service, this.panelWindow);
		this.panelWindow.setTouchViewDrawableCache(new FlippableDrawable(service));
		this.floatingView.setBackgroundDrawable(new FlippableDrawable(service));
		// Must follow setBackgroundDrawable, because updatePosition casts the handle's background
		// to FlippableDrawable.
		updatePosition();
		this.floatingView.setOnCustomDragListener(new PanelDragCallback(this,
				service));
	}

	final WindowManager.LayoutParams createLayoutParams(float size) {
		WindowManager.LayoutParams wmparams = new WindowManager.LayoutParams();
		wmparams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;// 2010

		// Not focusable and not touch-modal, so keys stay with the foreground app and touches
		// outside the handle go to other windows.
		wmparams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;// 296

		wmparams.format = PixelFormat.TRANSPARENT;

		// The size factor enlarges the handle while dragging. At density 2, dpToPx(25) is 50.5;
		// size 1.0 gives width 50 and height 100, and size 1.3 gives 65 and 130.
		wmparams.width = (int) (PanelUtil.dpToPx(25.0f) * size);
		wmparams.height = wmparams.width * 2;

		// The handle hugs the chosen edge.
		wmparams.gravity = (this.isLeft ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;

		wmparams.alpha = 0.4f;

		// Since the height is twice the width, subtracting the width centres the handle on yPos.
		// For example, yPos 800 and width 50 give a window spanning 750 to 850.
		wmparams.y = (this.yPos - wmparams.width);
		return wmparams;
	}

	public final void show() {
		// Adding a view that is already attached to the window manager would fail, so repeat calls
		// do nothing.
		if (!isAttached) {
			View panelView = this.panelWindow.get();
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

			// The panel window is not touchable, so all touches reach the handle or what lies
			// beneath; the panel only displays.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

			layoutParams.format = PixelFormat.TRANSPARENT;
			layoutParams.gravity = (Gravity.TOP | Gravity.RIGHT);
			layoutParams.alpha = 1.0f;

			this.windowManager.addView(panelView, layoutParams);
			this.windowManager.addView(this.floatingView,
					createLayoutParams(1.0f));
			// The panel stays hidden until a touch on the handle shows it.
			this.panelWindow.get().setVisibility(View.INVISIBLE);
			this.panelWindow.hide();
			this.isAttached = true;
		}
	}

	public final void hide() {
		if (this.isAttached) {
			this.windowManager.removeView(this.panelWindow.get());
			this.windowManager.removeView(this.floatingView);
			this.isAttached = false;
		}
	}

	public final void refresh() {
		// Re-reads the preferences first; only the handle's window needs an explicit update,
		// because updatePosition already relays out the panel window.
		updatePosition();
		if (this.isAttached)
			this.windowManager.updateViewLayout(this.floatingView,
					createLayoutParams(1.0f));
	}

	final void updatePosition() {
		Point screenSize = PanelUtil.getScreenSize();
		// screenSize.y is half the display height, so this tests width less than height. For
		// example, 1080 by 1920 gives y 960 and 1080 < 1920, which takes the portrait branch.
		if (screenSize.x < 2 * screenSize.y) {
			this.sizeValue = PanelPrefs.getVerticalSize();
			this.yPos = PanelPrefs.getVerticalY(screenSize.y);
			this.isLeft = PanelPrefs.isVertLeft();
		} else {
			this.sizeValue = PanelPrefs.getHorizontalSize();
			this.yPos = PanelPrefs.getHorizontalY(screenSize.y);
			// Reads the same stored side as the portrait branch, but an unset value means left
			// here.
			this.isLeft = PanelPrefs.isVertLeftDefault();
		}
		
		boolean isOutPanelEnabled = PanelPrefs.isOutPanelEnabled();
		this.panelWindow.setIsOutPanelEnabled(isOutPanelEnabled);

		this.panelWindow.setIsLeft(this.isLeft);
		this.floatingView.setIsLeftHand(this.isLeft);
		FlippableDrawable background = (FlippableDrawable) this.floatingView
				.getBackground();
		background.setFlipped(this.isLeft);
		this.floatingView.invalidate();
		// The panel gets the same geometry as the handle: the size, twice the size in height, and
		// a top edge of yPos less the size.
		this.panelWindow.updateLayout(this.sizeValue, 2 * this.sizeValue,
				this.yPos - this.sizeValue);
	}
}
