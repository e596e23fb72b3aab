/*
 * Touch handler on the separator row that starts the list's reorder drag from the separator's
 * position when the row is pressed down.
 */
package com.cysator.easypanel;

import android.view.MotionEvent;
import android.view.View;

final class SeparatorTouchListener implements View.OnTouchListener {
    final FunctionListAdapter adapter;
    final int position;

    SeparatorTouchListener(FunctionListAdapter listAdapter, int position) {
        adapter = listAdapter;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the touch go on to the view and list.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // position is the raw row index recorded when the view was bound, which matched
            // separatorPosition at that time.
            adapter.settings.mListView.startDrag(position);
        }
        return false;
    }
}
