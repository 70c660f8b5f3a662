/*
 * Parcelable creator for the pager's SavedState. createFromParcel builds a SavedState from the
 * parcel, passing null as the second constructor argument. newArray returns an array of the
 * requested length.
 */
package com.teltenia.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public DraggableGridViewPager.SavedState createFromParcel(Parcel source) {
        return new DraggableGridViewPager.SavedState(source, null);
    }

    @Override
    public DraggableGridViewPager.SavedState[] newArray(int size) {
        return new DraggableGridViewPager.SavedState[size];
    }
}
