/*
 * Lets Android rebuild PagedView.SavedState from a Parcel and create typed arrays of it when saved
 * state is unparcelled.
 */
package com.teltenia.launcher;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel in) {
            return new PagedView.SavedState(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new PagedView.SavedState[size];
        }
    }
