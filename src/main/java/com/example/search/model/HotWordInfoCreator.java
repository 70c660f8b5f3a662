/*
 * Rebuilds a HotWordInfo from a Parcel by reading strings back in the order writeToParcel wrote
 * them.
 */
package com.example.search.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HotWordInfoCreator implements Parcelable.Creator {

    /**
     * Each readString must match the writer's order one for one. newsDate is not read, so it stays
     * null on rebuilt objects.
     */
    public Object createFromParcel(Parcel source) {
        HotWordInfo hotWordInfo = new HotWordInfo();
        hotWordInfo.setQuery(source.readString());
        hotWordInfo.setHint(source.readString());
        hotWordInfo.setText(source.readString());
        hotWordInfo.setIcon(source.readString());
        hotWordInfo.setColor(source.readString());
        hotWordInfo.setTag(source.readString());
        hotWordInfo.setType(source.readString());
        hotWordInfo.setRank(source.readString());
        hotWordInfo.setDescription(source.readString());
        return hotWordInfo;
    }

    public Object[] newArray(int size) {
        return null;
    }

}
