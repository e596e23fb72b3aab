/*
 * After the handle's first layout, puts its scale pivot at the middle of its right edge. It then
 * unregisters itself, so this runs only once.
 */
package com.cysator.easypanel.floating;

import android.view.ViewTreeObserver;

import com.nineoldandroids.view.ViewHelper;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FloatingView view;

	LayoutListener(FloatingView view) {
		this.view = view;
	}

	@Override
	public final void onGlobalLayout() {
		view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		ViewHelper.setPivotX(view, view.getWidth());
		ViewHelper.setPivotY(view, view.getHeight() / 2);
	}
}
