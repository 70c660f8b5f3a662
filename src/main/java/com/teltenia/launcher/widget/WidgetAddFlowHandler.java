/*
 * Wraps the AppWidgetProviderInfo of a widget being added and writes it to, and reads it back
 * from, a Parcel, so it can travel in an Intent or saved state. needsConfiguration tells from the
 * provider whether a configure step is due before placing.
 */
package com.teltenia.launcher.widget;

import android.appwidget.AppWidgetProviderInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the provider of a widget being added through the bind/configure/place flow; it can be
 * parcelled across the configure activity round trip.
 */
public class WidgetAddFlowHandler implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WidgetAddFlowHandlerCreator();

    protected final AppWidgetProviderInfo providerInfo;

    public WidgetAddFlowHandler(AppWidgetProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    /**
     * Reads exactly what writeToParcel wrote, the provider info alone; a subclass that writes more
     * must read it after this, in the same order.
     */
    protected WidgetAddFlowHandler(Parcel parcel) {
        providerInfo = AppWidgetProviderInfo.CREATOR.createFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        providerInfo.writeToParcel(parcel, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /** A widget with a configure activity must run it before it is placed. */
    public boolean needsConfiguration() {
        return providerInfo.configure != null;
    }
}
