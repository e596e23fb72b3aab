/*
 * When a row starts sliding open, closes every other visible row's drag layout, so among visible
 * rows only the dragged one stays open.
 */
package com.cysator.easypanel;

import android.view.View;

import com.cysator.easypanel.base.DragStartListener;
import com.cysator.easypanel.base.HorizontalDragLayout;

final class WhiteListDragListener implements DragStartListener {

	final WhiteListActivity activity;
	
	WhiteListDragListener(WhiteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onDragStart(HorizontalDragLayout dragView) {
        for (int i = 0; i < activity.mListView.getChildCount(); i++) {
            View child = activity.mListView.getChildAt(i);
            // Only children tagged with a WhiteListHolder are touched. getChildCount covers only
            // the attached rows, and getView closes recycled rows again.
            if (child.getTag() != null
                    && child.getTag() instanceof WhiteListActivity.WhiteListHolder) {
                WhiteListActivity.WhiteListHolder holder = (WhiteListActivity.WhiteListHolder) child.getTag();
                if (holder.dragLayout != dragView) {
                    holder.dragLayout.close();
                }
            }
        }
    }
}
