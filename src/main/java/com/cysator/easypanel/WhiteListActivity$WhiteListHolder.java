package com.cysator.easypanel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.cysator.easypanel.base.HorizontalDragLayout;

/**
 * Row views for the white list, kept in the row's tag. The scroll and drag listeners find rows by
 * checking for this type.
 */
class WhiteListActivity$WhiteListHolder {
	@InjectView(R.id.white_list_item_drag_layout) HorizontalDragLayout dragLayout;
	@InjectView(R.id.white_list_item_button) Button whiteListButton;
	@InjectView(R.id.white_list_item_icon) ImageView icon;
	@InjectView(R.id.white_list_item_text) TextView text;
	@InjectView(R.id.view_to_drag) View layoutToDrag;
	
	final WhiteListActivity owner;
	WhiteListActivity$WhiteListHolder(WhiteListActivity activity) {
		owner = activity;
	}
}
