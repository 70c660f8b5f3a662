package com.teltenia.launcher;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PagedView saved state from a parcel; the second constructor argument is always null
 * here.
 */
final class PagedSavedStateCreator implements Parcelable.Creator<PagedView.SavedState> {
    @Override // android.os.Parcelable.Creator
    public PagedView.SavedState createFromParcel(Parcel in) {
        return new PagedView.SavedState(in, null);
    }

    @Override // android.os.Parcelable.Creator
    public PagedView.SavedState[] newArray(int size) {
        return new PagedView.SavedState[size];
    }
}
