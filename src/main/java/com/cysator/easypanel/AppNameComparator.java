/*
 * Orders launcher entries so that those whose short component string is in the white list come
 * first, and each group is ordered by display label through the platform's DisplayNameComparator.
 * Both entries are turned into keys of the same form, such as "com.a/.Main" for activity
 * com.a.Main in package com.a. The white list has to hold keys in that form.
 */
package com.cysator.easypanel;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Comparator;

// 白名单中的应用排在前面，其余按显示名称排序
final class AppNameComparator implements Comparator {

	private ResolveInfo.DisplayNameComparator nameComparator;
	private ArrayList whiteList;
	final WhiteListActivity activity;
	
	AppNameComparator(WhiteListActivity activity, PackageManager pm, ArrayList whiteList) {
		this.activity = activity;
		this.nameComparator = new ResolveInfo.DisplayNameComparator(pm);
		this.whiteList = whiteList;
	}
	
	@Override
	public final int compare(Object a, Object b) {
		
        ResolveInfo first = (ResolveInfo) a;
        ResolveInfo second = (ResolveInfo) b;
        
        ComponentName cn = new ComponentName(
				first.activityInfo.applicationInfo.packageName,
				first.activityInfo.name);
		String packageNameA = cn.flattenToShortString();
		
		cn = new ComponentName(
				second.activityInfo.applicationInfo.packageName,
				second.activityInfo.name);
		String packageNameB = cn.flattenToShortString();
        
		// Example: if only A's key is listed, the result is -1 and A goes first. If both keys or
		// neither key is listed, the labels decide.
		if(whiteList.contains(packageNameA) && !whiteList.contains(packageNameB)) {
			return -1;
		}
		else if(!whiteList.contains(packageNameA) && whiteList.contains(packageNameB)) {
			return 1;
		}
		else {
			return nameComparator.compare(first, second);
		}
        
	}
}
