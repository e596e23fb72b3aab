/*
 * Adds an app's key to the white list, re-sorts resolveInfos so that listed apps come first, and
 * refreshes the list.
 */
package com.cysator.easypanel;

import android.view.View;

import java.util.Collections;

final class WhiteListAddClickListener implements View.OnClickListener {

	final WhiteListAdapter adapter;
	final String packageName;
	
	WhiteListAddClickListener(WhiteListAdapter adapter, String packageName) {
		this.adapter = adapter;
		this.packageName = packageName;
	}
	
	@Override
	public final void onClick(View view) {
		adapter.activity.whiteList.add(packageName);
		Collections.sort(adapter.activity.resolveInfos, new AppNameComparator(adapter.activity, 
				adapter.activity.packageManager,
				adapter.activity.whiteList));
		
		adapter.notifyDataSetChanged();
		// Scrolls to the top, where the re-sort placed the newly listed app among the listed ones.
		adapter.activity.mListView.smoothScrollToPosition(0);
	}
}
