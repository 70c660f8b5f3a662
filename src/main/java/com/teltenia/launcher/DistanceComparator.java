/*
 * Comparator sorting PointAndScale entries by the straight-line distance of their point from the
 * target, nearest first.
 */
package com.teltenia.launcher;

import android.graphics.PointF;

import java.util.Comparator;

/**
 * Orders known device sizes by their distance to this device's size, nearest first.
 */
class DistanceComparator implements Comparator<PointAndScale> {
    final DeviceProfile profile;
    final PointF target;

    DistanceComparator(DeviceProfile profile, PointF target) {
        this.profile = profile;
        this.target = target;
    }

    @Override
    public int compare(PointAndScale first, PointAndScale second) {
        // For target (411, 891), (575, 904) lies about 164 away and (406, 694) about 197, so the
        // first sorts before the second.
        return Float.compare(PointF.length(first.point.x - target.x, first.point.y - target.y),
                PointF.length(second.point.x - target.x, second.point.y - target.y));
    }
}
