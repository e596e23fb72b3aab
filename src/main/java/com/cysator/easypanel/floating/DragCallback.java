package com.cysator.easypanel.floating;

import android.view.MotionEvent;

/**
 * Order: onDragStart once, onDragMove per move, then onDragRelease on UP or onDragEnd on CANCEL.
 */
public abstract interface DragCallback {
	public abstract void onDragStart();
	
	public abstract void onDragMove(MotionEvent event);
	
	public abstract void onDragEnd();
	
	public abstract void onDragRelease(MotionEvent event);
}
