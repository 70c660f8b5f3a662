/*
 * Acts as the Parcelable.Creator for IconListPreference.SavedState. createFromParcel rebuilds one
 * state through its Parcel constructor, and newArray returns a typed array of nulls of the
 * requested size.
 */
package com.teltenia.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class IconListPreferenceSavedStateCreator implements Parcelable.Creator<IconListPreference.SavedState> {

    @Override
    public IconListPreference.SavedState createFromParcel(Parcel source) {
        return new IconListPreference.SavedState(source);
    }

    @Override
    public IconListPreference.SavedState[] newArray(int size) {
        return new IconListPreference.SavedState[size];
    }
}
