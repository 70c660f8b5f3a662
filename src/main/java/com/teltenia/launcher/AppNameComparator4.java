/*
 * Orders FolderInfo items by their trimmed titles using the default-locale Collator, so sorting
 * follows locale rules instead of raw character codes.
 */
package com.teltenia.launcher;

import java.text.Collator;
import java.util.Comparator;

class AppNameComparator4 implements Comparator {
    AppNameComparator4(AppsGroupPagedView arg1) {
    }

    public int compare(Object lhs, Object rhs) {
        FolderInfo a = (FolderInfo) lhs;
        FolderInfo b = (FolderInfo) rhs;
        return Collator.getInstance().compare(a.title.toString().trim(), b.title.toString().trim());
    }
}
