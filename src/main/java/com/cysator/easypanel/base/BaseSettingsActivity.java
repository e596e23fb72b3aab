/*
 * Base for the settings pages. The listener is registered in onResume and removed in onPause, so
 * onSharedPreferenceChanged fires only while the page is in the foreground.
 */
package com.cysator.easypanel.base;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * Preference screen that listens to changes of the default shared preferences while it is shown.
 */
public class BaseSettingsActivity extends SherlockPreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /**
     * Empty here, so every key change is ignored unless a subclass overrides this.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    }

    /**
     * Public, so that the quit entry can tear the page down.
     */
    @Override
    public void onDestroy() {
        // Adds no behaviour of its own; only the wider access matters.
        super.onDestroy();
    }
}
