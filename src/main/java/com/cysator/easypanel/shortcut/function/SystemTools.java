/*
 * Static helpers that each carry out one panel function. They report problems by toast through
 * PanelUtil.showToast, not by exception; only isToggleBlocked also returns a flag.
 * setRandomWallpaper passes the chosen image to a WallpaperTask. killProcesses posts a
 * MemoryCleaner to LPApplication.handler for the memory report. sendKeyEvent blocks the caller
 * until the su process exits.
 */
package com.cysator.easypanel.shortcut.function;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.cysator.easypanel.LPApplication;
import com.cysator.easypanel.R;
import com.cysator.easypanel.util.PanelPrefs;
import com.cysator.easypanel.util.PanelUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * System-level functions of the panel: toggle guard, random wallpaper, root key presses and
 * process clearing.
 */
public final class SystemTools {

    /**
     * The radio toggles can't work in airplane mode: returns true then, with a toast saying so.
     */
    public static boolean isToggleBlocked(Context context) {
        // The setting defaults to 0 when it is absent, and any nonzero value counts as on.
        boolean airplaneMode = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        if (airplaneMode) {
            PanelUtil.showToast("飞行模式已开启，无法切换");
        }
        return airplaneMode;
    }

    /**
     * Applies a random image file of the folder chosen on the settings page.
     */
    public static void setRandomWallpaper(Context context) {
        String folder = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_wallpaperpath), "");
        // Null when no folder was chosen or it can't be read.
        File[] files = new File(folder).listFiles();
        if (files == null) {
            PanelUtil.showToast("请先在设置中选择壁纸文件夹");
            return;
        }
        List<String> images = new ArrayList<String>();
        for (File file : files) {
            // The lowercased name must match the whole pattern, so "A.JPG" counts but "a.jpg.txt"
            // does not; folders are skipped, not searched.
            if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|bmp|gif|webp)")) {
                images.add(file.getPath());
            }
        }
        if (images.isEmpty()) {
            PanelUtil.showToast("壁纸文件夹中没有图片");
            return;
        }
        // nextInt(size) yields 0 to size-1, so three images give index 0, 1 or 2; the list is
        // non-empty here, so nextInt never gets 0.
        String path = images.get(new Random().nextInt(images.size()));
        // WallpaperTask receives the path and the manager; the wallpaper itself is set there, not
        // here.
        new WallpaperTask().execute(path, WallpaperManager.getInstance(context));
    }

    /**
     * Presses a key through a root shell; without root a toast says it is needed.
     */
    public static void sendKeyEvent(int keyCode) {
        try {
            // su reads its commands on standard input: one input keyevent line, then exit so the
            // shell ends and waitFor can return.
            Process process = Runtime.getRuntime().exec("su");
            OutputStream out = process.getOutputStream();
            out.write(("input keyevent " + keyCode + "\nexit\n").getBytes());
            // Closing standard input tells the shell that no more commands follow.
            out.close();
            // Exit code 0 means the key was sent. A nonzero code, a failed exec or an interrupt
            // all fall through to the root toast.
            if (process.waitFor() == 0) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        PanelUtil.showToast("该功能需要root权限");
    }

    /**
     * Kills the background processes of every running package but this app and the white list
     * ("pkg/.Activity" entries joined by '|'), then reports the memory freed.
     */
    public static void killProcesses(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long availBefore = memoryInfo.availMem;

        List<String> spared = new ArrayList<String>();
        // This app's own package is always spared, so the panel's own process is kept.
        spared.add(context.getPackageName());
        for (String entry : PanelPrefs.getClearTaskWhiteList().split("\\|")) {
            // Only the package part before '/' is kept, so "com.a.b/.Main" spares "com.a.b".
            spared.add(entry.split("/")[0]);
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // When the list is null nothing is killed, but the memory report is still posted.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process can host several packages, and each one not spared is killed on its
                // own.
                for (String pkg : process.pkgList) {
                    if (!spared.contains(pkg)) {
                        activityManager.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
        // availBefore is the free memory before any kill. MemoryCleaner gets the manager and the
        // same MemoryInfo so it can compare later on the handler's thread.
        LPApplication.handler.post(new MemoryCleaner(activityManager, memoryInfo, availBefore, context));
    }
}
