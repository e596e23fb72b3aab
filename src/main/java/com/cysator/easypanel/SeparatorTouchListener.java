package com.cysator.easypanel;

import android.view.MotionEvent;
import android.view.View;

final class SeparatorTouchListener implements View.OnTouchListener {
    final FunctionListAdapter adapter;
    final int position;

    SeparatorTouchListener(FunctionListAdapter listAdapter, int i) {
        adapter = listAdapter;
        position = i;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is ACTION_DOWN; returning false lets the touch go on to the view and list.
        if (motionEvent.getAction() == 0) {
            adapter.settings.mListView.startDrag(position);
        }
        return false;
    }
}
