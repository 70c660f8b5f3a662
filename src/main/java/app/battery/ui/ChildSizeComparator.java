/*
 * Orders FileRecord objects by size, largest first, by subtracting the first record's size from
 * the second's and casting the difference to int.
 */
package app.battery.ui;

import java.util.Comparator;

import app.cache.scan.FileRecord;

class ChildSizeComparator implements Comparator {

    ChildSizeComparator(CleanJunkFragment cleanJunkFragment) {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return (int) (((FileRecord) obj2).getSize() - ((FileRecord) obj).getSize());
    }
}
