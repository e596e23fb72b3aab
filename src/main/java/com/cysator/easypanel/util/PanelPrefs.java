/*
 * Central store for panel settings. It offers typed getters and setters over the default
 * SharedPreferences, most of them taking the key from a string resource. It also exports and
 * imports the function list and all preferences to two files on external storage. The static
 * initializer needs LPApplication.context to be set before first use. loadFromFile reads the files
 * back through a stream that resolves only a fixed set of JDK classes, then replaces the function
 * list and rewrites the preferences.
 */
package com.cysator.easypanel.util;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.cysator.easypanel.LPApplication;
import com.cysator.easypanel.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class PanelPrefs {
	
	public static int lastOffset = -100;
	
	/**
	 * Computed once when the class loads.
	 */
	public static final String DATA_DIR = Environment.getExternalStorageDirectory().getPath() + "/Android/Lazy Panel/";
	static final String PREF_FILE = DATA_DIR + "pref.dat";
	static final String FUNC_FILE = DATA_DIR + "func.dat";
	
	private static String firstRowKey = "pref_num_first_row";
	
	/**
	 * The import stream resolves only these class names. Number is listed because serialized
	 * Integer, Float and Long carry it as their superclass.
	 */
	private static final Set<String> STORED_CLASSES = new HashSet<String>(Arrays.asList(
			"java.util.ArrayList", "java.util.HashMap", "java.util.HashSet",
			"java.lang.String", "java.lang.Boolean", "java.lang.Integer",
			"java.lang.Float", "java.lang.Long", "java.lang.Number"));
	
	private static SharedPreferences prefs = null;
	
	static {
		prefs = PreferenceManager.getDefaultSharedPreferences(LPApplication.context);
	}
	
	public static int getFirstRowNum(){
		// Defaults to 5 when unset.
		return prefs.getInt(firstRowKey, 5);	}
	
	public static void setFirstRowNum(int num){
		// commit writes synchronously; its success result is not checked.
		prefs.edit().putInt(firstRowKey, num).commit();
	}
	
	public static void setClearTaskWhiteList(String str) {
		String key = LPApplication.context.getString(R.string.pref_clear_task_white_list);
		prefs.edit().putString(key, str).commit();
	}

	
	public static void setIsVertLeft(boolean is){
		String key = LPApplication.context.getString(R.string.pref_is_vert_left);
		prefs.edit().putBoolean(key, is).commit();
	}
	
	/**
	 * The dimension resource, in pixels, is the fallback when no size is stored.
	 */
	public static int getVerticalSize() {
		int size = LPApplication.context.getResources()
				.getDimensionPixelOffset(R.dimen.vertical_default_size);
		String key = LPApplication.context.getString(R.string.pref_vertical_size);
		return 
				prefs.getInt(key, size);
	}
	
	public static int getHorizontalY(int def) {
		String key = LPApplication.context.getString(R.string.pref_horizontal_y);
		return prefs.getInt(key, def);
	}
	
	public static int getHorizontalSize() {
		int size = LPApplication.context.getResources()
				.getDimensionPixelOffset(R.dimen.horizontal_default_size);
		String key = LPApplication.context.getString(R.string.pref_horizontal_size);
		return 
				prefs.getInt(key, size);
	}
	
	public static void setHorizontalY(int y){
		String key = LPApplication.context.getString(R.string.pref_horizontal_y);
		prefs.edit().putInt(key, y).commit();
	}
	
	/**
	 * The caller supplies the fallback. FloatingPanel passes half the display height, so an unset
	 * position centres the handle vertically.
	 */
	public static int getVerticalY(int def) {
		String key = LPApplication.context.getString(R.string.pref_vertical_y);
		return 
				prefs.getInt(key, def);
	}
	
	public static boolean isVibrateEnabled() {
		return prefs.getBoolean(LPApplication.context.getResources().getString(R.string.pref_vibrate), true);
	}
	
	public static void setVerticalY(int y){
		String key = LPApplication.context.getString(R.string.pref_vertical_y);
		prefs.edit().putInt(key, y).commit();
	}
	
	public static boolean isVertLeft(){
		String key = LPApplication.context.getString(R.string.pref_is_vert_left);
		return prefs.getBoolean(key, false);
	}
	
	/**
	 * Same key as isVertLeft; only the unset default differs, true here and false there.
	 */
	public static boolean isVertLeftDefault(){
		String key = LPApplication.context.getString(R.string.pref_is_vert_left);
		return prefs.getBoolean(key, true);
	}
	
	public static boolean isOutPanelEnabled(){
		String key = LPApplication.context.getString(R.string.pref_isoutpanelenabled);
		return prefs.getBoolean(key, true);
	}
	
	public static String getClearTaskWhiteList() {
		String key = LPApplication.context.getString(R.string.pref_clear_task_white_list);
		return prefs.getString(key, "");
	}
	
	/**
	 * Writes the function list, then the whole preference map. A missing data directory makes
	 * opening the file throw.
	 */
	public static void saveToFile() throws IOException {
		File file = new File(FUNC_FILE);
		FileOutputStream fos = new FileOutputStream(file);
		try {
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(LPApplication.getConfig().items);
			out.flush();
			out.close();
		} finally {
			// Closes the file even when the object stream cannot be created or writing throws.
			fos.close();
		}
		
		file = new File(PREF_FILE);
		fos = new FileOutputStream(file);
		try {
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(prefs.getAll());
			out.flush();
			out.close();
		} finally {
			fos.close();
		}
	}
	
	private static ObjectInputStream openObjectStream(File file) throws IOException {
		// Each class descriptor met while reading passes through resolveClass, so a name outside
		// the list stops the read with InvalidClassException.
		return new ObjectInputStream(new FileInputStream(file)) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!STORED_CLASSES.contains(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in stored data");
				}
				return super.resolveClass(desc);
			}
		};
	}
	
	@SuppressWarnings("unchecked")
	public static boolean loadFromFile() throws IOException, ClassNotFoundException {
		File file = new File(FUNC_FILE);
		// With no function file, nothing changes and the result is false.
		if (!file.exists()) return false;
		ObjectInputStream in = openObjectStream(file);
		ArrayList<String> functions;
		try {
			functions = (ArrayList<String>) in.readObject();
		} finally {
			in.close();
		}
		// A null list keeps the current functions.
		if (functions != null) LPApplication.getConfig().items = functions;
		
		file = new File(PREF_FILE);
		in = openObjectStream(file);
		Map<String, Object> prefMap;
		try {
			prefMap = (Map<String, Object>) in.readObject();
		} finally {
			in.close();
		}
		if (prefMap != null) {
			// Cleared first, so keys absent from the file are dropped. Each value is then
			// committed separately.
			prefs.edit().clear().commit();
			for (Iterator<Entry<String, Object>> ite = prefMap.entrySet().iterator(); ite.hasNext();) {
				Entry<String, Object> entry = ite.next();
				Object value = entry.getValue();
				String key = entry.getKey();
				// Only Boolean, String, Integer and Float values are restored; any other value
				// type is skipped.
				if (value instanceof Boolean) prefs.edit().putBoolean(key, (Boolean)value).commit();
				else if(value instanceof String) prefs.edit().putString(key, (String)value).commit();
				else if (value instanceof Integer) prefs.edit().putInt(key, (Integer)value).commit();
				else if (value instanceof Float) prefs.edit().putFloat(key, (Float)value).commit(); 
			}
		}
		return true;
	}
}
