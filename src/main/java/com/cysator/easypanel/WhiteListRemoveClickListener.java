/*
 * Removes an app's key from the white list, re-sorts resolveInfos so the app falls into label
 * order among the unlisted apps, and refreshes the list. ArrayList.remove drops only the first
 * matching entry.
 */
package com.cysator.easypanel;

import android.view.View;

import java.util.Collections;

final class WhiteListRemoveClickListener implements View.OnClickListener {

	final WhiteListAdapter adapter;
	final String packageName;
	
	WhiteListRemoveClickListener(WhiteListAdapter adapter, String packageName) {
		this.adapter = adapter;
		this.packageName = packageName;
	}
	
	@Override
	public final void onClick(View view) {
		adapter.activity.whiteList.remove(packageName);
		Collections.sort(adapter.activity.resolveInfos, new AppNameComparator(adapter.activity, 
				adapter.activity.packageManager,
				adapter.activity.whiteList));
		
		adapter.notifyDataSetChanged();
	}
}
