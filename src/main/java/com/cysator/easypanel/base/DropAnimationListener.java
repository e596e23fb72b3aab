/*
 * One-shot pre-draw hook queued by DragDropListView after a swap. On the next frame it removes
 * itself, resets the alpha of every row and dims the row at the target. It then animates the view
 * at draggedPosition from one item height away back to its laid-out place.
 */
package com.cysator.easypanel.base;

import android.view.View;
import android.view.ViewTreeObserver;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;

final class DropAnimationListener implements ViewTreeObserver.OnPreDrawListener {

    final DragDropListView listView;
    final int draggedPosition;
    final int targetPosition;
    final int originPosition;
    final int itemHeight;

    DropAnimationListener(DragDropListView l, int draggedposition, int targetpos, int originpos, int height) {
        listView = l;
        draggedPosition = draggedposition;
        targetPosition = targetpos;
        originPosition = originpos;
        itemHeight = height;
    }

    public final boolean onPreDraw() {
        View draggedView = listView.getViewAtPosition(draggedPosition);
        listView.getViewTreeObserver().removeOnPreDrawListener(this);
        for(int i =0; i< listView.getChildCount(); i++)
            listView.getChildAt(i).setAlpha(1);


        if(listView.getViewAtPosition(targetPosition) !=null)
            listView.getViewAtPosition(targetPosition).setAlpha(DragDropListView.dragAlpha);


        // Example: origin 5 and target 4 give -itemHeight, so the view starts one row higher and
        // slides down into its slot.
        float translation = (float)(originPosition>targetPosition?-itemHeight:itemHeight);
        if(AnimatorProxy.NEEDS_PROXY){
            AnimatorProxy.wrap(draggedView).setTranslationY(translation);
        }else{
            draggedView.setTranslationY(translation);
        }
        ViewPropertyAnimator.animate(draggedView).translationY(0).setInterpolator(DragDropListView.sInterpolator).setDuration(200L).start();
        // Returning false cancels this frame's draw, so the first frame drawn already has the
        // offset applied.
        return false;


    }
}
