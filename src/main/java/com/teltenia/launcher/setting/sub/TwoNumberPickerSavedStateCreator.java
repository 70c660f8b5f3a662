/*
 * Acts as the Parcelable.Creator for TwoNumberPickerPreference.SavedState. createFromParcel
 * rebuilds one state through its Parcel constructor, and newArray returns a typed array of nulls
 * of the requested size.
 */
package com.teltenia.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class TwoNumberPickerSavedStateCreator implements Parcelable.Creator<TwoNumberPickerPreference.SavedState> {

    @Override
    public TwoNumberPickerPreference.SavedState createFromParcel(Parcel source) {
        return new TwoNumberPickerPreference.SavedState(source);
    }

    @Override
    public TwoNumberPickerPreference.SavedState[] newArray(int size) {
        return new TwoNumberPickerPreference.SavedState[size];
    }
}
