/*
 * Parcelable creator that rebuilds a WidgetAddFlowHandler from a parcel and makes typed arrays of
 * them for unparcelling.
 */
package com.teltenia.launcher.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class WidgetAddFlowHandlerCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new WidgetAddFlowHandler(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new WidgetAddFlowHandler[size];
    }
}
