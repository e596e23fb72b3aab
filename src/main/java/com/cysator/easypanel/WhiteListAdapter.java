/*
 * Builds white list rows from the activity's sorted resolveInfos. Each row shows the cached icon
 * and the label, a drag layout that slides open by the item button width, and a button that adds
 * or removes the app's short component string. Listed apps get a green row with a delete button;
 * the others get a white row with an add button.
 */
package com.cysator.easypanel;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

final class WhiteListAdapter extends BaseAdapter {

	final WhiteListActivity activity;

	WhiteListAdapter(WhiteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		// Valid only after the load task has set resolveInfos.
		return this.activity.resolveInfos.size();
	}

	@Override
	public final Object getItem(int index) {
		return this.activity.resolveInfos.get(index);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Basic Data
		ResolveInfo info = (ResolveInfo) getItem(position);
		ComponentName cn = new ComponentName(
				info.activityInfo.applicationInfo.packageName,
				info.activityInfo.name);
		// The key has the same form as the one AppNameComparator builds, so the contains check
		// here matches the sort order.
		String packageName = cn.flattenToShortString();
		
		WhiteListActivity.WhiteListHolder holder = null;

		// 这之间好像是个简单的复用类
		if (convertView == null) {
			holder = new WhiteListActivity.WhiteListHolder(activity);
			// A view is inflated and bound only once; a reused row gets its holder back from the
			// tag.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.white_list_item, parent, false);
			ButterKnife.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (WhiteListActivity.WhiteListHolder) convertView.getTag();
		}
		// 这之间是进行赋值
		holder.icon.setImageDrawable((Drawable) activity.iconCache.get(info));
		holder.text.setText(info.loadLabel(activity.packageManager));
		holder.dragLayout.setOffsetRange(
				(int) activity.getResources().getDimension(
						R.dimen.function_item_button_width), 0);
		holder.dragLayout.setOnStartDragListener(activity.dragListener);
		// A reused row may have been left slid open, so every bind closes it.
		holder.dragLayout.close();
		
		if(activity.whiteList.contains(packageName)) {
			holder.layoutToDrag.setBackgroundColor(0xff99cc00);
			holder.whiteListButton.setBackgroundResource(R.drawable.btn_delete);
			// A new listener is made on every bind to capture this row's key, because a reused
			// view may now show a different app.
			holder.whiteListButton.setOnClickListener(new WhiteListRemoveClickListener(this, packageName));
		}
		else {
			holder.layoutToDrag.setBackgroundColor(Color.WHITE);
			holder.whiteListButton.setBackgroundResource(R.drawable.btn_add_to_list);
			holder.whiteListButton.setOnClickListener(new WhiteListAddClickListener(this, packageName));
		}
		
		return convertView;
	}
}
