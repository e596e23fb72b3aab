/*
 * Closes every open swipe row in the function list when the user starts dragging the list;
 * onScroll is left empty.
 */
package com.cysator.easypanel;

import android.view.View;
import android.widget.AbsListView;

final class FunctionListScrollListener implements AbsListView.OnScrollListener {
    final FunctionSetting settings;
    FunctionListScrollListener(FunctionSetting functionSetting) {
        settings = functionSetting;
    }

    // 自定义滚动监听器中不实现
    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    // 当用户拖动列表时，关闭所有已开启的DragLayout
    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Only a finger drag closes rows, not a fling or going idle.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // Only the current child views are walked. Children whose tag is not a
            // FunctionViewHolder, such as the separator, are skipped.
            for (int i = 0; i < settings.mListView.getChildCount(); i += 1) {
                View view = settings.mListView.getChildAt(i);
                if (view.getTag() != null && view.getTag() instanceof FunctionSetting.FunctionViewHolder) {
                    FunctionSetting.FunctionViewHolder viewHolder = (FunctionSetting.FunctionViewHolder) view.getTag();
                    viewHolder.dragLayout.close();
                }
            }
        }
    }
}
