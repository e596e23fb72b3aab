/*
 * Caches a row's title and icon views so recycled rows skip view lookups.
 */
package com.cysator.easypanel.dialog;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	final FunctionAdapter adapter;
	TextView title;
	ImageView icon;

	ItemViewHolder(FunctionAdapter adapter) {
		this.adapter = adapter;
	}
}
