/*
 * Runs the long-press timeout. Message 0, posted on touch down, marks the view as long-pressed,
 * clears dragging, hides the panel and fires onDragStart.
 */
package com.cysator.easypanel.floating;

import android.os.Handler;
import android.os.Message;

final class DragHandler extends Handler {
	final FloatingView view;

	DragHandler(FloatingView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 0:
			view.longPressed = true;
			view.dragging = false;
			view.panelWindow.hide();
			if (view.dragListener != null)
				view.dragListener.onDragStart();
		}
	}
}
