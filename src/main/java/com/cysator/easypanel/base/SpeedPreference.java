/*
 * Preference whose row holds a SeekBar (speedSeek) and a summary text showing an integer value.
 * The value lives in progress. onSetInitialValue loads it from default shared preferences under
 * the key, or from the XML default. onBindView pushes it into the views, and SpeedSeekListener
 * updates and saves it as the bar moves.
 */
package com.cysator.easypanel.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysator.easypanel.R;

public final class SpeedPreference extends Preference {

    int progress;
    Context context;
    TextView valueText;
    private SeekBar seekBar;

    /**
     * Returns true whatever the XML attributes say.
     */
    public final boolean isPersistent() {
        return true;
    }

    protected final void onBindView(View view) {
        super.onBindView(view);
        valueText = (TextView) view.findViewById(android.R.id.summary);
        seekBar = (SeekBar) view.findViewById(R.id.speedSeek);
        seekBar.setOnSeekBarChangeListener(new SpeedSeekListener(this));
        // The listener is already attached, but its equality check skips saving when the value is
        // unchanged.
        seekBar.setProgress(progress);
        valueText.setText(String.valueOf(progress));
    }

    protected final Object onGetDefaultValue(TypedArray a, int index) {
        // A missing XML default falls back to 0.
        return a.getInteger(index, 0);
    }

    protected final void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            // Reads the stored int directly, defaulting to 0. This can run before onBindView,
            // hence the null check on seekBar below.
            progress = PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(getKey(), 0);
        } else {
            progress = (Integer) defaultValue;
        }
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * Re-declared here so that SpeedSeekListener, in this package, can report changes.
     */
    protected final boolean callChangeListener(Object newValue) {
        return super.callChangeListener(newValue);
    }

    public SpeedPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
}
