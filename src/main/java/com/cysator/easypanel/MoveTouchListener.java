/*
 * Touch handler on a row's move button. Pressing down starts the list's reorder drag from this
 * row, and every touch closes the row's swipe layout.
 */
package com.cysator.easypanel;

import android.view.MotionEvent;
import android.view.View;

final class MoveTouchListener implements View.OnTouchListener {
    final FunctionListAdapter adapter;
    final int position;
    final FunctionSetting.FunctionViewHolder holder;

    MoveTouchListener(FunctionListAdapter listAdapter, int position, FunctionSetting.FunctionViewHolder functionViewHolder) {
        adapter = listAdapter;
        this.position = position;
        holder = functionViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The reorder drag starts from this row's adapter position.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.settings.mListView.startDrag(position);
        }
        holder.dragLayout.close();
        // Returning false leaves the event unconsumed, so the view and list still receive it.
        return false;
    }
}
