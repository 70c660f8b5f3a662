/*
 * Sorts ad slots so that those whose source equals the AdManager's prioritySource come first;
 * equal sources tie, and a non-priority o1 against a different source returns 1.
 */
package app.ads;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * Puts ad slots of the priority source first.
 */
class AdSlotComparator implements Comparator {
    final AdManager adStats;

    AdSlotComparator(AdManager adStats) {
        this.adStats = adStats;
    }

    @Override
    public int compare(Object o1, Object o2) {
        AdSlot a1 = ((AdSlot) o1);
        AdSlot a2 = ((AdSlot) o2);
        // Example with priority "fb": (fb, fb) gives 0, (fb, x) gives -1, (x, fb) gives 1.
        if (TextUtils.equals(a1.source, a2.source)) {
            return 0;
        }
        if (TextUtils.equals(a1.source, this.adStats.prioritySource)) {
            return -1;
        }
        return 1;
    }
}
