/*
 * Receives each one-step row move from DragDropListView and the end of the drag.
 */
package com.cysator.easypanel.base;

public interface ItemDragListener {
    void onItemMoved(int from, int to);

    void onDragEnded();
}
