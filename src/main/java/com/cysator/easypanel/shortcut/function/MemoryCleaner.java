/*
 * Reports how much memory a clean-up freed. It re-reads system memory info into the shared
 * MemoryInfo and shows a toast with the gain since availBefore and the current available memory.
 * The gain is measured against availBefore, so that value must be read before processes are
 * stopped and this runs afterwards.
 */
package com.cysator.easypanel.shortcut.function;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

import com.cysator.easypanel.util.PanelUtil;

final class MemoryCleaner implements Runnable {
    final ActivityManager activityManager;
    final long availBefore;
    final ActivityManager.MemoryInfo memoryInfo;
    final Context context;

    MemoryCleaner(ActivityManager activityManager, ActivityManager.MemoryInfo memoryInfo, long availBefore, Context context) {
        this.activityManager = activityManager;
        this.memoryInfo = memoryInfo;
        this.availBefore = availBefore;
        this.context = context;
    }

    @Override
    public final void run() {
        activityManager.getMemoryInfo(memoryInfo);
        // For example, 600 MB before and 650 MB now reports 50 MB freed. If availMem fell to 580
        // MB instead, the difference of -20 MB is reported as 0.
        long availChanged = memoryInfo.availMem - availBefore;
        if (availChanged <= 0) { // 可用内存未增加时按0显示
            availChanged = 0;
        }
        // formatFileSize turns each byte count into a short readable size with a unit.
        PanelUtil.showToast("\u5171\u6e05\u7406\u5185\u5b58" + Formatter.formatFileSize(context,
                availChanged) + "\uff0c\u5f53\u524d\u53ef\u7528\u5185\u5b58"
                + Formatter.formatFileSize(context, memoryInfo.availMem));
    }
}
