package com.teltenia.launcher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PagedView2 saved state from a parcel; the second constructor argument is always null
 * here.
 */
final class PagedSavedStateCreator implements Parcelable.Creator<PagedView2.SavedState> {
    @Override // android.os.Parcelable.Creator
    public PagedView2.SavedState createFromParcel(Parcel in) {
        return new PagedView2.SavedState(in, null);
    }

    @Override // android.os.Parcelable.Creator
    public PagedView2.SavedState[] newArray(int size) {
        return new PagedView2.SavedState[size];
    }
}
