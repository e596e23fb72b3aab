/*
 * Keeps SpeedPreference in step with its SeekBar. Each real change updates the stored progress and
 * the summary text, notifies the preference's change listener, and commits the value to default
 * shared preferences. Releasing the bar reports and commits the final value once more.
 */
package com.cysator.easypanel.base;

import android.preference.PreferenceManager;
import android.widget.SeekBar;

final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

    final SpeedPreference preference;


    SpeedSeekListener(SpeedPreference preference) {
        this.preference = preference;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skips repeats, such as onBindView setting the bar to the value it already holds.
        if (preference.progress != progress) {
            preference.progress = progress;
            preference.valueText.setText(String.valueOf(preference.progress));
            preference.callChangeListener(Integer.valueOf(preference.progress));
            PreferenceManager.getDefaultSharedPreferences(preference.context).edit().
                    putInt(preference.getKey(), preference.progress).commit();
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    public final void onStopTrackingTouch(SeekBar seekbar) {
        preference.callChangeListener(Integer.valueOf(preference.progress));
        PreferenceManager.getDefaultSharedPreferences(preference.context).edit().
                putInt(preference.getKey(), preference.progress).commit();
    }
}
