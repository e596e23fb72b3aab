/*
 * Edge handle view. Through TouchHandler, its touches open the panel window, pick an entry, or
 * start a drag after a long press. Its package fields (dragging, longPressed, the down coordinates
 * and the listeners) are written by TouchHandler and DragHandler and read in onDraw.
 */
package com.cysator.easypanel.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cysator.easypanel.callback.IndexCallback;
import com.cysator.easypanel.floating.base.PanelWindow;
import com.cysator.easypanel.util.PanelUtil;

public final class FloatingView extends View {
	
	PanelWindow panelWindow;
	DragCallback dragListener;
	IndexCallback funcListener;
	boolean dragging;
	boolean longPressed;
	/**
	 * Created with the view, so the long-press message is handled on the thread that built the
	 * view.
	 */
	DragHandler handler = new DragHandler(this);
	float downX;
	float downY;
	private boolean isLeftHand;

	private final View.OnTouchListener touchListener = new TouchHandler(this);

	public FloatingView(Context context, PanelWindow panelWindow) {
		super(context);
		this.panelWindow = panelWindow;
		ViewTreeObserver observer = getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new LayoutListener(this));
		this.setOnTouchListener(touchListener);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// Dragging is set on touch down, so during any touch the handle is cleared instead of
		// drawn. Otherwise its background is shifted 5 dp outward toward its screen edge.
		if(!this.dragging) {
			canvas.save();
			float translationX = (this.dragging ? 0.0f : PanelUtil.dpToPx(5.0f));
			canvas.translate(this.isLeftHand ? -translationX : translationX, 0.0f);
			super.onDraw(canvas);
			canvas.restore();
		}
		else {
			canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		}
	}

	public final void setIsLeftHand(boolean isLeftHand) {
		this.isLeftHand = isLeftHand;
	}

	public final void setOnCustomDragListener(DragCallback listener) {
		this.dragListener = listener;
	}

	public final void setOnFuncSelectedListener(IndexCallback listener) {
		this.funcListener = listener;
	}
}
