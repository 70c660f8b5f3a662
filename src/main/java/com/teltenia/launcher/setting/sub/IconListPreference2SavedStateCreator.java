/*
 * Acts as the Parcelable.Creator for IconListPreference2.SavedState. createFromParcel rebuilds one
 * state through its Parcel constructor, and newArray returns a typed array of nulls of the
 * requested size.
 */
package com.teltenia.launcher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class IconListPreference2SavedStateCreator implements Parcelable.Creator<IconListPreference2.SavedState> {

    @Override
    public IconListPreference2.SavedState createFromParcel(Parcel source) {
        return new IconListPreference2.SavedState(source);
    }

    @Override
    public IconListPreference2.SavedState[] newArray(int size) {
        return new IconListPreference2.SavedState[size];
    }
}
