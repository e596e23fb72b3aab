/*
 * Supplies the rows of the function list in FunctionChooseDialog. The count and the items come
 * straight from the dialog's functions list. Each row is inflated from function_choose_item and
 * filled with a label and an icon, looked up in the app config by the function's identifier
 * string. Rows are recycled through an ItemViewHolder kept in the view tag.
 */
package com.cysator.easypanel.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysator.easypanel.LPApplication;
import com.cysator.easypanel.R;

final class FunctionAdapter extends BaseAdapter {
	final FunctionChooseDialog dialog;

	FunctionAdapter(FunctionChooseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final int getCount() {
		return this.dialog.functions.size();
	}

	@Override
	public final Object getItem(int index) {
		return this.dialog.functions.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// Every entry is cast to String, so the dialog's list may hold only identifier strings.
		String str = (String) this.dialog.functions.get(index);
		// A row is inflated only when no recycled view is offered; otherwise the cached holder
		// saves the findViewById calls.
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = this.dialog.inflater.inflate(
					R.layout.function_choose_item, parent, false);
			holder.title = ((TextView) convertView
					.findViewById(R.id.function_item_text));
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.function_item_icon));
			convertView.setTag(holder);
		}
		else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// Label and icon are set on every bind, so a reused row always shows the identifier now at
		// this index.
		holder.title.setText(LPApplication.getConfig().labels.get(str));
		holder.icon.setImageDrawable(LPApplication.getConfig().icons.get(str));
		return convertView;
	}
}
