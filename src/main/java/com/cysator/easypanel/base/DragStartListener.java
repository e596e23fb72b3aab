package com.cysator.easypanel.base;

/**
 * Notified once per gesture when a horizontal drag begins.
 */
public interface DragStartListener {
    public abstract void onDragStart(HorizontalDragLayout dl);
}
