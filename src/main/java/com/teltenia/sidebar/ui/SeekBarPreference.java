/*
 * A preference row that shows a SeekBar with a percentage label. The value is kept in progress and
 * snapped to multiples of progressStep while dragging. When the drag ends, it is sent as a string
 * to the stored change listener.
 */
package com.teltenia.sidebar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener{
    private SeekBar seekBar;
    private TextView valueView;
    private Preference.OnPreferenceChangeListener mListener;
    int progress;
    /**
     * Shared by all instances, so changing it alters the snapping of every slider.
     */
    public static int progressStep=5;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This default is shown until setProgress is called.
        progress=60;
    }
    public void setProgress(int value){
        // Only the field changes; the SeekBar takes the value when the view is next created.
        progress = value;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = View.inflate(getContext(), R.layout.slider_preference, null);
        valueView = (TextView) view.findViewById(R.id.monitor_box);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        seekBar.setProgress(progress);
        valueView.setText(progress + "%");
        seekBar.setOnSeekBarChangeListener(this);
        return view;
    }
    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return super.onGetDefaultValue(a, index);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Rounds to the nearest step: with a step of 5, 62 becomes 60 and 63 becomes 65, while the
        // SeekBar itself keeps the raw value.
        progress=Math.round( progress / (float) progressStep ) * progressStep;
        this.progress=progress;
        valueView.setText(progress + "%");
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports once per drag, not once per step.
        mListener.onPreferenceChange(this, Integer.toString(progress));
    }
    @Override
    public void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
        // Kept here as well so that onStopTrackingTouch can call it directly.
        this.mListener = onPreferenceChangeListener;
        super.setOnPreferenceChangeListener(onPreferenceChangeListener);
    }

}
