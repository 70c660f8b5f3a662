/*
 * Orders File objects by length, largest first, using Long.compare so large sizes cannot overflow.
 * Arguments that are not File throw ClassCastException, and the fragment passed in is not kept.
 */
package app.battery.ui;

import java.io.File;
import java.util.Comparator;

class FileSizeComparator implements Comparator {

    FileSizeComparator(CleanJunkFragment fragment) {
    }

    @Override
    public int compare(Object first, Object second) {
        File firstFile = (File) first;
        File secondFile = (File) second;

        // 按照文件存储空间大小降序排列
        return Long.compare(secondFile.length(), firstFile.length());
    }
}
