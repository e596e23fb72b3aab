/*
 * Builds, once per process, a list of launcher activity ids sorted by display name. Each id is
 * "component_name:" followed by the package and class joined by a slash. Loading the list also
 * fills the shared config's icon and label maps under the same id, so any lookup of an icon or
 * label by id depends on getLauncherApps having run first.
 */
package com.cysator.easypanel.shortcut;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.cysator.easypanel.LPApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 该类静态对象管理获取到的应用列表
 */
public final class LauncherAppList {
	public static ArrayList launcherApps;
	
	/**
	 * Stays null until the first call. After that the same list is returned and is never rebuilt
	 * here, so apps installed later are not added.
	 */
	private static ArrayList launcherAppCache = null;
	
	public static ArrayList getLauncherApps() {
		if (launcherAppCache == null) {
			launcherAppCache = new ArrayList();
			final PackageManager packageManager = LPApplication.context.getPackageManager();
			Intent mainLauncherIntent = new Intent(Intent.ACTION_MAIN, null);
			mainLauncherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List launcherComponents = packageManager.queryIntentActivities(mainLauncherIntent, 0);
			// The list is sorted before the loop, so both the cache and the order in which icons
			// and labels are stored follow display name order.
			Collections.sort(launcherComponents, new ResolveInfo.DisplayNameComparator(packageManager));
			for (ResolveInfo launcherComponent : (List<ResolveInfo>) launcherComponents) {
				String componentName = "component_name:"
				        + launcherComponent.activityInfo.packageName + "/" + launcherComponent.activityInfo.name;
				launcherAppCache.add(componentName);
				LPApplication.getConfig().icons.put(componentName, launcherComponent.activityInfo.loadIcon(packageManager));
				LPApplication.getConfig().labels.put(componentName, launcherComponent.activityInfo.loadLabel(packageManager).toString());
			}
		}
		return launcherAppCache;
	}
}
