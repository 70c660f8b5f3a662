/*
 * Parcelable creator that rebuilds PendingRequestArgs through its parcel constructor and allocates
 * typed arrays of them.
 */
package com.teltenia.launcher.util;

import android.os.Parcel;
import android.os.Parcelable;

final class PendingRequestArgsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new PendingRequestArgs(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new PendingRequestArgs[i];
    }
}
