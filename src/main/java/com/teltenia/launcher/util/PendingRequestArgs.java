/*
 * Carries an item's fields plus two ints and one Parcelable through a Parcel. The Parcel
 * constructor reads in exactly the order writeToParcel writes: the item values as ContentValues,
 * the user handle, intArg1, intArg2, then the Parcelable. A change to either side must be mirrored
 * in the other.
 */
package com.teltenia.launcher.util;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import com.teltenia.launcher.ItemInfo;
import com.teltenia.launcher.compat.UserCompat;

public class PendingRequestArgs extends ItemInfo implements Parcelable {
    public static final Creator CREATOR = new PendingRequestArgsCreator();
    private final int intArg1;
    private final int intArg2;
    private final Parcelable parcelableArg;

    public PendingRequestArgs(Parcel parcel) {
        setValues(ContentValues.CREATOR.createFromParcel(parcel));
        this.user = UserCompat.fromUser((UserHandle) parcel.readParcelable(null));
        this.intArg1 = parcel.readInt();
        this.intArg2 = parcel.readInt();
        this.parcelableArg = parcel.readParcelable(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ContentValues contentValues = new ContentValues();
        writeValues(contentValues);
        contentValues.writeToParcel(parcel, i);
        // user must be non-null here, because its handle is read directly.
        parcel.writeParcelable(this.user.getUserHandle(), i);
        parcel.writeInt(this.intArg1);
        parcel.writeInt(this.intArg2);
        parcel.writeParcelable(this.parcelableArg, i);
    }
}
