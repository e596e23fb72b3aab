/*
 * Builds event names and parameters for three app events and hands them to f.a: the saved function
 * layout with its counts, a triggered function tag, and an updated white-list string.
 */
package com.cysator.easypanel.util;

import android.content.Context;

import com.b.a.f;
import com.cysator.easypanel.LPApplication;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventTracker {
	
	private static String functionTriggeredEvent = "function_triggered";
	private static String functionSettingsSavedEvent = "function_settings_saved";
	private static String whiteListUpdatedEvent = "white_list_updated";
	
	public static void trackFunctionSettings(Context c) {
		HashMap<String,String> params = new HashMap<String,String>();
		int totalNum = LPApplication.getConfig().items.size();
		int firstRowNum = PanelPrefs.getFirstRowNum();
		StringBuffer sb = new StringBuffer();
		// Joins the items with '|' and drops the trailing separator, so [a, b, c] becomes "a|b|c"
		// and an empty list becomes "".
		for (String f : (ArrayList<String>) LPApplication.getConfig().items) {
			sb.append(f).append('|');
        }
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		
		params.put("Total_Num", String.valueOf(totalNum));
		params.put("First_Row_Num", String.valueOf(firstRowNum));
		params.put("Function_String", sb.toString());
		
		f.a(c, functionSettingsSavedEvent, params);
		
	}
	public static void trackFunctionTriggered(Context c, String functionTag){
		f.a(c, functionTriggeredEvent, functionTag);
	}
	
	public static void trackWhiteListUpdated(Context c, String whiteListString){
		f.a(c, whiteListUpdatedEvent, whiteListString);
	}

}
