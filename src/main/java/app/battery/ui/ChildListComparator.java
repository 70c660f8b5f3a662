/*
 * Compares two child lists by the summed file size of their entries, so sorting with it puts the
 * list holding the most cached bytes first.
 */
package app.battery.ui;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.cache.scan.CacheEntry;

/**
 * Orders the per-app child lists by their total size, larger first, as GroupComparator orders
 * their groups, so that each group keeps its children.
 */
class ChildListComparator implements Comparator {

    ChildListComparator(CleanJunkFragment cleanJunkFragment) {
    }

    /**
     * Each child must be a map whose "otherCache" value is a CacheEntry; the sizes of their file
     * records are added, so an empty list totals 0.
     */
    private static long total(Object children) {
        long size = 0L;
        for (Object child : (List) children) {
            size += ((CacheEntry) ((Map) child).get("otherCache")).getFileRecord().getSize();
        }
        return size;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The arguments are swapped to sort in descending order: totals of 300 and 500 give a
        // positive result, which places the 500 list first.
        return Long.compare(total(obj2), total(obj));
    }
}
