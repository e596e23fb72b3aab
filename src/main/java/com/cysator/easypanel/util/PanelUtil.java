/*
 * Shared helpers: dp-to-pixel conversion, display size, posting a toast through
 * LPApplication.handler, and checking whether a service with a given class name is running.
 */
package com.cysator.easypanel.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.cysator.easypanel.LPApplication;

import java.util.Iterator;
import java.util.List;

public final class PanelUtil {

	public static float dpToPx(float dp) {
		DisplayMetrics dm = LPApplication.context.getResources().getDisplayMetrics();
		// The added 0.5 rounds when callers cast to int. At density 1.5, 25 dp gives 38.0; at
		// density 2 it gives 50.5, which truncates to 50.
		return (float) (dm.density * dp + 0.5F);
	}

	// y holds half of the display height
	public static Point getScreenSize() {
		WindowManager windowManager = (WindowManager) LPApplication.context.getSystemService(Context.WINDOW_SERVICE);
		// Halving the height lets callers test portrait as x < 2 * y.
		Point screenSize = new Point(
				windowManager.getDefaultDisplay().getWidth(),
				windowManager.getDefaultDisplay().getHeight() / 2);
		return screenSize;
	}

	public static void showToast(String msg) {
		LPApplication.handler.post(new ShowToastTask(msg));
	}

	public static boolean isServiceRunning(String serviceName) {
		boolean isRunning = false;
		ActivityManager manager = (ActivityManager) LPApplication.context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans every running service the manager returns and logs each class name.
		List<RunningServiceInfo> serviceInfos = manager.getRunningServices(Integer.MAX_VALUE);
		for (Iterator<RunningServiceInfo> item = serviceInfos.iterator(); item
				.hasNext();) {
			RunningServiceInfo info = item.next();
			Log.d("LPUtil", "service " + info.service.getClassName());
			// Matches the full class name exactly, stopping at the first hit.
			if (info.service.getClassName().equals(serviceName)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
}
