/*
 * When the user starts a touch scroll, closes the drag layout of every visible row that has a
 * WhiteListHolder tag, so no row stays slid open while the list is dragged.
 */
package com.cysator.easypanel;

import android.view.View;
import android.widget.AbsListView;

final class WhiteListScrollListener implements AbsListView.OnScrollListener {

	final WhiteListActivity activity;
	
	WhiteListScrollListener(WhiteListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Nothing happens on each scroll frame; closing depends only on the state change below.
	 */
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// In the fling and idle states the rows are left as they are.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			for (int i = 0; i < activity.mListView.getChildCount(); i++) {
				View child = activity.mListView.getChildAt(i);
				if (child.getTag() != null
						&& child.getTag() instanceof WhiteListActivity.WhiteListHolder) {
					WhiteListActivity.WhiteListHolder holder = (WhiteListActivity.WhiteListHolder) child
							.getTag();
					holder.dragLayout.close();
				}
			}
		}
	}
}
