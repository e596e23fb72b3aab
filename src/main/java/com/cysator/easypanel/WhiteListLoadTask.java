/*
 * Queries launcher activities off the main thread, sorts them with listed apps first, and loads
 * each icon into iconCache. onPostExecute then hands the list to the activity, hides the progress
 * bar and attaches the adapter.
 */
package com.cysator.easypanel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

final class WhiteListLoadTask extends AsyncTask {

	final WhiteListActivity activity;
	
	WhiteListLoadTask(WhiteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		PackageManager pm = activity.packageManager;
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		List pList = pm.queryIntentActivities(mainIntent, 0);
		// Sorting here means the first display already shows the listed apps on top.
		Collections.sort(pList, new AppNameComparator(activity, pm, activity.whiteList));
		
		activity.iconCache = new HashMap(pList.size());
		
		for (Object o : pList) {
			ResolveInfo info = (ResolveInfo) o;
			// Each icon is loaded once here, so getView only reads from the cache.
			activity.iconCache.put(info, info.loadIcon(activity.packageManager));
		}
		
		return pList;
	}
	
	@Override
	protected final void onPostExecute(Object o) {
		activity.resolveInfos = (List) o;
		activity.mProgressBar.setVisibility(View.INVISIBLE);
		activity.mListView.setVisibility(View.VISIBLE);
		activity.mListView.setAdapter(new WhiteListAdapter(activity));
		
		super.onPostExecute(o);
	}
}
