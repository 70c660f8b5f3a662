/*
 * Orders FolderInfo objects by title using the default-locale Collator, ignoring leading and
 * trailing whitespace, so " Games" and "Games" compare equal.
 */
package com.teltenia.launcher;

import java.text.Collator;
import java.util.Comparator;

class FolderTitleComparator implements Comparator {

    FolderTitleComparator(AppsListPage appsListPage) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        FolderInfo lFolder = (FolderInfo) lhs;
        FolderInfo rFolder = (FolderInfo) rhs;
        return Collator.getInstance().compare(lFolder.title.toString().trim(), rFolder.title.toString().trim());
    }
}
