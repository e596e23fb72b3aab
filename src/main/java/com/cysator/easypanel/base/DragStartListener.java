/*
 * Callback told when a HorizontalDragLayout passes touch slop and begins a horizontal drag.
 */
package com.cysator.easypanel.base;

public interface DragStartListener {
    void onDragStart(HorizontalDragLayout dragLayout);
}
