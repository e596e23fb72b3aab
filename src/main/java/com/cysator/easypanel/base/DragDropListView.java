/*
 * ListView whose rows can be reordered by dragging. startDrag snapshots a row into a translucent
 * bitmap that dispatchDraw paints over the list, and while dragging the list intercepts every
 * touch event. On each move the bitmap is recentred on the finger and the row under it is found.
 * If that row differs from the current drag position, the shift goes to the ItemDragListener as a
 * chain of one-step onItemMoved calls, and a DropAnimationListener is queued to slide the moved
 * view in. Lifting or cancelling ends the drag, calls onDragEnded and restores the alpha of every
 * child.
 */
package com.cysator.easypanel.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;

public class DragDropListView extends ListView {

    /**
     * Alpha given to the row at the drag position so it reads as the empty slot;
     * DropAnimationListener applies the same value.
     */
    static float dragAlpha = 0.2f;

    static DecelerateInterpolator sInterpolator = new DecelerateInterpolator();

    private boolean dragging;

    private BitmapDrawable dragDrawable;

    private int dragPosition;

    private float touchX;

    private float touchY;

    private ItemDragListener itemDragListener;


    public DragDropListView(Context context) {
        super(context);
    }

    public DragDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragDropListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Maps an adapter position to its on-screen child, giving null when that position is not among
     * the visible children.
     */
    final View getViewAtPosition(int position) {
        return getChildAt(position - getFirstVisiblePosition());
    }

    /**
     * pos must be visible, or getViewAtPosition returns null and the snapshot below throws. touchY
     * comes from the latest onInterceptTouchEvent, so the image starts centred on the finger.
     */
    public final void startDrag(int pos) {
        dragPosition = pos;
        View item = getViewAtPosition(pos);
        Bitmap cache = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_4444);
        item.draw(new Canvas(cache));
        dragDrawable = new BitmapDrawable(getResources(), cache);
        int height = item.getHeight();
        // Centres the snapshot vertically on the finger; for example, touchY 300 and height 80
        // give top 260 and bottom 340.
        int top = (int) (touchY - height / 2);
        dragDrawable.setBounds(0,top, item.getWidth(), top + height);
        dragDrawable.setAlpha(200);
        item.setAlpha(dragAlpha);
        dragging = true;
        invalidate();
    }

    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragging && dragDrawable != null) {
            // Drawing a recycled bitmap would throw, so a recycled snapshot is skipped.
            if (!dragDrawable.getBitmap().isRecycled())
                dragDrawable.draw(canvas);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The finger's y is stored for every event, even before a drag starts, so startDrag can
        // place the image.
        touchY = event.getY();

        // intercepts all touch events while an item is being dragged
        return dragging || super.onInterceptTouchEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (dragging) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if(itemDragListener!=null)
                        itemDragListener.onDragEnded();

                    dragging = false;
                    // Resets every visible row, including the one dimmed as the drop slot.
                    for (int i = 0; i < getChildCount(); i++) {
                        getChildAt(i).setAlpha(1);
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchY = event.getY();
                    touchX = event.getX();
                    // Keeps the snapshot's size and moves it only vertically; its left edge stays
                    // at 0.
                    int width = dragDrawable.getBounds().width();
                    int height = dragDrawable.getBounds().height();
                    int top = (int) (touchY - height / 2);
                    dragDrawable.setBounds(0,top,width, top + height);
                    invalidate();

                    // A row counts as under the finger only inside a band shrunk by halfIncrease
                    // at its top and bottom, so jitter near row edges causes no swap. Example:
                    // itemHeight 100 gives posOffset 20; with an image height of 100 the min is
                    // 60, so halfIncrease is 20 and the band runs from top+20 to bottom-20.
                    int itemNum = -1;
                    for (int i = 0; i < getChildCount(); i++) {
                        int globalPos = getFirstVisiblePosition() + i;
                        View item = getChildAt(i);
                        int itemHeight = item.getHeight();
                        int posOffset = itemHeight /5;
                        int halfIncrease = (itemHeight - Math.min(dragDrawable.getBounds().height() ,itemHeight - posOffset * 2)) / 2;
                        if (item.getTop() + halfIncrease < touchY && item.getBottom() - halfIncrease > touchY) {
                            itemNum = globalPos;
                            break;
                        }
                    }
                    // itemNum stays -1 when the finger is in an edge band or below all rows, which
                    // leaves the order unchanged.
                    if (itemNum != -1 && itemNum != dragPosition) {
                        Log.d("DragDropListView", "swap detected");
                        int origPos = dragPosition;
                        dragPosition = itemNum;

                        // Height of the row at the old position, used as the slide distance for
                        // the drop animation.
                        int draggedHeight = getViewAtPosition(origPos).getHeight();

                        int laterPos = Math.max(origPos, itemNum);
                        int earlierPos = Math.min(origPos, itemNum);

                        boolean isOriginLater = false;
                        if (origPos == laterPos) {
                            isOriginLater = true;
                        }


                        // A jump over several rows is reported as adjacent steps walking toward
                        // the target. Example: from 2 to 5 gives onItemMoved(3,2), (4,3), (5,4);
                        // from 5 to 2 gives (5,4), (4,3), (3,2).
                        if(itemDragListener!=null) {
                            int diff = laterPos - earlierPos;
                            for (int i = 0; i < diff; i++) {
                                if (isOriginLater) {
                                    itemDragListener.onItemMoved(laterPos, laterPos - 1);
                                    laterPos--;
                                } else {
                                    itemDragListener.onItemMoved(earlierPos + 1, earlierPos);
                                    earlierPos++;
                                }
                            }
                        }
                        // Runs on the next pre-draw, after the list has laid out the rows moved by
                        // the listener; origPos serves both as the view to animate and as the
                        // origin.
                        getViewTreeObserver().addOnPreDrawListener(
                                new DropAnimationListener(this, origPos, itemNum, origPos, draggedHeight));
                    }
                    break;
            }
            // Every event is consumed while dragging, so the list neither scrolls nor clicks.
            return true;
        }


        return super.onTouchEvent(event);

    }

    public void setItemDragDropListener(ItemDragListener drop) {
        itemDragListener = drop;
    }

}
