/*
 * Keeps the ordered list of enabled panel entry ids and, for each id, the icon and label to show.
 * loadConfig reads the list from the private file func.dat and falls back to the default list in
 * ShortcutsList when nothing can be read. loadEntries then rebuilds both maps from a fixed table
 * of built-in function and settings ids, plus one entry for each saved "application:" or
 * "component_name:" id looked up through the PackageManager. saveConfig writes the list back to
 * the same file. loadConfig must run before icons or labels are read, since both start null.
 */
package com.cysator.easypanel;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.cysator.easypanel.data.ShortcutsList;
import com.cysator.easypanel.util.PanelUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设置管理器：保存用户启用的界面项目及其图标和名称。
 * @see ShortcutsList 注意两者的区分
 */
public final class ShortcutConfig {
    /** 用于保存已启用图标到本地储存 */
    public ArrayList<String> items = null;
    /** 里面存放程序的icon */
    public HashMap<String, Drawable> icons;
    /** 里面存放程序的name */
    public HashMap<String, String> labels;

    /** 获取Drawable对象 */
    private static Drawable loadDrawable(int resid) {
        // Resolves the drawable through the static LPApplication.context, so that context must
        // exist before loadConfig runs.
        return LPApplication.context.getResources().getDrawable(resid);
    }

    private void addEntryResId(String id, String label, int res) {
        this.addEntry(id, label, loadDrawable(res));
    }

    /**
     * A repeated id replaces the earlier icon and label in both maps, so each id keeps exactly one
     * entry.
     */
    private void addEntry(String id, String label, Drawable icon) {
        this.icons.put(id, icon);
        this.labels.put(id, label);
    }

    /**
     * Requires items to be non-null; loadConfig sets it before calling here.
     */
    private void loadEntries() {
        // Both maps are rebuilt from scratch on each call, so entries for ids removed since the
        // last load do not remain.
        this.icons = new HashMap();
        this.labels = new HashMap();
        // Built-in ids get an entry whether or not they appear in items, so every built-in can be
        // looked up by id.
        this.addEntryResId("func_music_toggle", "音乐开关", R.drawable.play);
        this.addEntryResId("func_music_prev", "上一曲", R.drawable.prev);
        this.addEntryResId("func_music_next", "下一曲", R.drawable.next);
        this.addEntryResId("func_wifi_toggle", "WiFi开关", R.drawable.wifi);
        this.addEntryResId("func_network_toggle", "手机网络开关", R.drawable.network);
        this.addEntryResId("func_ringer_mode_toggle", "铃声开启/关闭", R.drawable.mute_concuss);
        this.addEntryResId("func_quick_sms", "快速发送短信", R.drawable.quicksms);
        this.addEntryResId("func_random_wallpaper", "随机更换壁纸", R.drawable.wallpaper);
        this.addEntryResId("func_key_press_back_root", "单击Back键（需root）", R.drawable.backkey);
        this.addEntryResId("func_key_press_home", "单击Home键", R.drawable.home);
        this.addEntryResId("func_key_press_menu_root", "单击Menu键（需root）", R.drawable.menukey);
        this.addEntryResId("func_recent_task_meizu", "近期任务（仅魅族手机）", R.drawable.task);
        this.addEntryResId("func_lock_screen", "快速锁屏", R.drawable.lock);
        this.addEntryResId("func_disappear_for_a_while", "暂时退出", R.drawable.disappear);
        this.addEntryResId("func_search_baidu", "百度搜索", R.drawable.search);
        this.addEntryResId("func_kill_process", "清理进程", R.drawable.kill);

        this.addEntryResId("settings_accessibility", "辅助功能设置", R.drawable.set_accessibility);
        this.addEntryResId("settings_airplane_mode", "飞行模式设置", R.drawable.set_airplanemode);
        this.addEntryResId("settings_bluetooth", "蓝牙设置", R.drawable.set_bluetooth);
        this.addEntryResId("settings_display", "显示设置", R.drawable.set_display);
        this.addEntryResId("settings_network", "网络设置", R.drawable.set_network);
        this.addEntryResId("settings_sound", "声音设置", R.drawable.set_mute);
        this.addEntryResId("settings_wifi", "WiFi设置", R.drawable.set_wifi);

        // A saved id with neither prefix adds nothing here and relies on the built-in table, so an
        // unknown plain id has no icon or label.
        for (String id : this.items) {
            Drawable icon;
            String title;
            int startIndex;

           if (id.startsWith("application:")) {
               // For example, "application:com.cysator.easypanel" has a 12-character prefix, which
               // leaves the package "com.cysator.easypanel".
               startIndex = "application:".length();
               String pkg = id.substring(startIndex); //切割“application:”
               PackageManager pm = LPApplication.context.getPackageManager(); //获取系统的包管理器

               // Both lookups share one try, so if either one fails, the icon and the title both
               // fall back together.
               try {
                   // 获取程序图标
                   icon = pm.getApplicationIcon(pkg);
                   ApplicationInfo applicationInfo = pm.getApplicationInfo(pkg, 0);
                   // 获取程序名
                   title = applicationInfo.loadLabel(pm).toString();
               } catch (PackageManager.NameNotFoundException e) {
                   // For a missing package, the entry is still added, with the default icon and
                   // the bare package name as its title; for example, application:com.example.app
                   // gets the title com.example.app.
                   icon = this.loadDrawable(R.drawable.app_default);
                   title = id.substring(startIndex);
                   e.printStackTrace();
                   // The toast shows the full id, prefix included.
                   PanelUtil.showToast(id + "程序未找到，请检查其是否安装。");
               }
               this.addEntry(id, title, icon);
           } else if (id.startsWith("component_name:")) {
               startIndex = "component_name:".length();
               String componentName = id.substring(startIndex);
               // The rest of the id is parsed as a flattened component, package/class, where a
               // class beginning with "." is expanded against the package.
               ComponentName name = ComponentName.unflattenFromString(componentName);
               // The package name is set first so that both the toast and the fallback label use
               // it when the activity lookup fails.
               title = name.getPackageName();
               PackageManager pm = LPApplication.context.getPackageManager();
               try {
                   icon = pm.getActivityIcon(name);
                   ActivityInfo info = pm.getActivityInfo(name, 0);
                   title = info.loadLabel(pm).toString();
               } catch (PackageManager.NameNotFoundException e) {
                   icon = this.loadDrawable(R.drawable.app_default);
                   e.printStackTrace();
                   PanelUtil.showToast(title + "程序未找到，请检查其是否安装。");
               }
               this.addEntry(id, title, icon);
           }
        }
    }

    /**
     * Returns the list stored in func.dat, or null when it cannot be read; loadConfig treats null
     * as the signal to use the defaults.
     */
    private static ArrayList readSavedList() {
        try {
            ObjectInputStream in = new ObjectInputStream(LPApplication.context.openFileInput("func.dat"));
            try {
                return (ArrayList) in.readObject();
            } finally {
                // The close in finally runs even when readObject throws, and the exception still
                // reaches the catches below.
                in.close();
            }
        } catch (IOException e) {
            // Any IOException, including a missing file on first run, produces the first-run
            // message.
            e.printStackTrace();
            PanelUtil.showToast("程序首次运行，将采用默认设置。");
        } catch (ClassNotFoundException e) {
            PanelUtil.showToast("读取配置失败，将采用默认设置。");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Load settings. When no settings were saved before,
     * the default list kept in {@link ShortcutsList} is used (and created there if missing).
     */
    public final void loadConfig() {
        this.items = readSavedList();
        if (null == this.items) {
            // The default list is built only once per process; later fallbacks reuse the same
            // static list.
            if (ShortcutsList.initEntryIds == null) {
                ShortcutsList.initEntryIds = new ArrayList<>();
                ShortcutsList.initEntryIds.add("func_music_toggle");
                ShortcutsList.initEntryIds.add("func_search_baidu");
                ShortcutsList.initEntryIds.add("func_key_press_back_root");
                ShortcutsList.initEntryIds.add("func_ringer_mode_toggle");
                ShortcutsList.initEntryIds.add("func_key_press_home");
                ShortcutsList.initEntryIds.add("func_music_next");
                ShortcutsList.initEntryIds.add("func_music_prev");
                ShortcutsList.initEntryIds.add("func_disappear_for_a_while");
                ShortcutsList.initEntryIds.add("application:com.cysator.easypanel");
                ShortcutsList.initEntryIds.add("settings_display");
                ShortcutsList.initEntryIds.add("func_random_wallpaper");
                ShortcutsList.initEntryIds.add("func_wifi_toggle");
                ShortcutsList.initEntryIds.add("func_network_toggle");
                ShortcutsList.initEntryIds.add("func_kill_process");
                ShortcutsList.initEntryIds.add("func_lock_screen");
            }
            // items now refers to the same list object as ShortcutsList.initEntryIds, so changes
            // made through items also change that static list.
            this.items = ShortcutsList.initEntryIds;
        }
        // Entries are loaded only after items is settled, since loadEntries iterates over it.
        this.loadEntries();
    }

    public final void saveConfig() {
        try {
            // MODE_PRIVATE replaces any existing func.dat. The file name must match the one in
            // readSavedList.
            ObjectOutputStream stream = new ObjectOutputStream(LPApplication.context.openFileOutput("func.dat", Context.MODE_PRIVATE));
            try {
                // The whole list object is serialized in one write, which matches the single
                // readObject cast to ArrayList in readSavedList.
                stream.writeObject(this.items);
                stream.flush();
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            // A failed save is only logged and shown as a toast; the caller is not told it failed.
            e.printStackTrace();
            PanelUtil.showToast("IO异常，数据保存失败。");
        }

    }
}
