/*
 * Orders lists of maps by the sum of the file sizes of the CacheEntry stored under "otherCache" in
 * each map, larger totals first, because the second list's sum is passed to Long.compare first. An
 * empty list sums to 0.
 */
package app.battery.ui;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.cache.scan.CacheEntry;

class OtherCacheComparator implements Comparator {

    OtherCacheComparator(CleanJunkFragment cleanJunkFragment) {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        List<Map<String, Object>> list = (List) obj;
        List<Map<String, Object>> list2 = (List) obj2;
        long j10 = 0;
        long j11 = 0;
        for (Map<String, Object> aList2 : list2) {
            j11 += ((CacheEntry)aList2.get("otherCache")).getFileRecord().getSize();
        }
        for (Map<String, Object> aList : list) {
            j10 += ((CacheEntry)aList.get("otherCache")).getFileRecord().getSize();
        }
        return Long.compare(j11, j10);
    }
}
