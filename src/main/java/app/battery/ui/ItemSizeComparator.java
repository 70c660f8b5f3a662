/*
 * Orders PackageCacheInfo items by code size, largest first, by subtracting the first item's size
 * from the second's and casting the difference to int.
 */
package app.battery.ui;

import java.util.Comparator;

import app.cache.scan.PackageCacheInfo;

class ItemSizeComparator implements Comparator {

    ItemSizeComparator(CleanJunkFragment cleanJunkFragment) {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        PackageCacheInfo packageCacheInfo = (PackageCacheInfo) obj;
        PackageCacheInfo packageCacheInfo2 = (PackageCacheInfo) obj2;
        // If either item is null the result is -1, which ranks the first argument ahead of the
        // second whichever one is null.
        if (packageCacheInfo == null || packageCacheInfo2 == null) {
            return -1;
        }
        return (int) (packageCacheInfo2.getCodeSize() - packageCacheInfo.getCodeSize());
    }
}
