/*
 * Application subclass that, in onCreate, stores itself as a static context and loads one
 * ShortcutConfig that activities get through getConfig. getConfig returns null until onCreate has
 * run, and the null check stops a second load.
 */
package com.cysator.easypanel;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class LPApplication extends Application {
	
	private static ShortcutConfig config;
	public static Context context;
	
	public static ShortcutConfig getConfig() {
		return config;
	}
	
	public static Handler handler = new Handler();

	@Override
	public void onCreate() {
		super.onCreate();

		context = this; //为了之后使用
	    this.setTheme(android.R.style.Theme_DeviceDefault_Light);
	    
		if (config == null) {
			config = new ShortcutConfig();
			config.loadConfig();
		}
		
	}
}
