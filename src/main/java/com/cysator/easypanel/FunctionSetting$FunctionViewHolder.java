package com.cysator.easypanel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cysator.easypanel.base.HorizontalDragLayout;

/**
 * Per-row view holder for the function list, bound from the row view when the holder is built.
 */
final class FunctionSetting$FunctionViewHolder{
	@InjectView(R.id.function_item_delete) Button btnDelete;
	@InjectView(R.id.function_item_drag) Button btnMove;
	@InjectView(R.id.function_item_icon) ImageView head;
	@InjectView(R.id.view_to_drag) LinearLayout layoutToDrag;
	@InjectView(R.id.function_item_number) TextView num;
	@InjectView(R.id.function_item_text) TextView description;
	@InjectView(R.id.function_item_drag_layout) HorizontalDragLayout dragLayout;
	
	final FunctionSetting owner;
	/**
	 * Injection runs in the constructor, so the view passed in must already be the inflated row
	 * layout.
	 */
	public FunctionSetting$FunctionViewHolder(FunctionSetting activity, View view) {
		owner = activity;
		ButterKnife.inject(this, view);
	}
}
