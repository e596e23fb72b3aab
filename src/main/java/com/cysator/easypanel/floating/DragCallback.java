/*
 * Stages of a long-press drag of the floating handle.
 */
package com.cysator.easypanel.floating;

import android.view.MotionEvent;

public interface DragCallback {
	void onDragStart();
	
	void onDragMove(MotionEvent event);
	
	void onDragEnd();
	
	void onDragRelease(MotionEvent event);
}
