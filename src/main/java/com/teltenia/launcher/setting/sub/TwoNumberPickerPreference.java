package com.teltenia.launcher.setting.sub;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Picks two numbers side by side (such as rows and columns, 2 to 12), stored as "FIRSTxSECOND",
 * e.g. "4x5", which is also its summary.
 */
public class TwoNumberPickerPreference extends DialogPreference {
    private static final int MIN = 2;
    private static final int MAX = 12;

    private int first = 4;
    private int second = 4;
    private NumberPicker firstPicker;
    private NumberPicker secondPicker;

    public TwoNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        firstPicker = newPicker(first);
        secondPicker = newPicker(second);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(firstPicker, lp);
        layout.addView(secondPicker, new LinearLayout.LayoutParams(lp));
        return layout;
    }

    private NumberPicker newPicker(int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(MIN);
        picker.setMaxValue(MAX);
        picker.setValue(value);
        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult && firstPicker != null) {
            String value = firstPicker.getValue() + "x" + secondPicker.getValue();
            if (callChangeListener(value)) {
                setValue(value);
            }
        }
    }

    private void setValue(String value) {
        String[] parts = value.split("x");
        try {
            first = Integer.parseInt(parts[0].trim());
            second = Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            return;
        }
        persistString(first + "x" + second);
        setSummary(first + "x" + second);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setValue(restorePersistedValue ? getPersistedString(first + "x" + second) : String.valueOf(defaultValue));
    }

    @Override
    protected Object onGetDefaultValue(android.content.res.TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.first = firstPicker != null ? firstPicker.getValue() : first;
        state.second = secondPicker != null ? secondPicker.getValue() : second;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        first = saved.first;
        second = saved.second;
        super.onRestoreInstanceState(saved.getSuperState());
    }

    /** The two numbers being picked, across a configuration change. */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new TwoNumberPickerSavedStateCreator();
        int first;
        int second;

        SavedState(Parcel source) {
            super(source);
            first = source.readInt();
            second = source.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(first);
            dest.writeInt(second);
        }
    }
}
