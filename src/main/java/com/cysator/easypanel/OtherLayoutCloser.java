/*
 * Start-drag listener shared by the function rows. When one row starts a horizontal drag, each
 * other visible row's swipe layout is closed, so among visible rows only the dragged one can stay
 * open.
 */
package com.cysator.easypanel;

import android.view.View;

import com.cysator.easypanel.base.DragStartListener;
import com.cysator.easypanel.base.HorizontalDragLayout;

final class OtherLayoutCloser implements DragStartListener {
    final FunctionSetting settings;

    OtherLayoutCloser(FunctionSetting functionSetting) {
        settings = functionSetting;
    }

    @Override
    public final void onDragStart(HorizontalDragLayout horizontalDragLayout) {
        for (int i = 0; i < settings.mListView.getChildCount(); i += 1) {
            View view = settings.mListView.getChildAt(i);
            if (view.getTag() != null && view.getTag() instanceof FunctionSetting.FunctionViewHolder) {
                FunctionSetting.FunctionViewHolder viewHolder = (FunctionSetting.FunctionViewHolder) view.getTag();
                // The comparison is by identity, so only the row being dragged is left alone.
                if (viewHolder.dragLayout != horizontalDragLayout) {
                    viewHolder.dragLayout.close();
                }
            }
        }
    }
}
