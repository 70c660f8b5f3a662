/*
 * Orders map entries by the trimmed title of their FolderInfo values, using the default-locale
 * Collator.
 */
package com.teltenia.launcher;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

class TitleComparator implements Comparator {
    /**
     * The view argument is ignored.
     */
    TitleComparator(AppsCustomizePagedView view) {}

    @Override
    public int compare(Object first, Object second) {
        return Collator.getInstance().compare(((FolderInfo)((Map.Entry)first).getValue()).title.toString().trim(), ((FolderInfo)((Map.Entry)second).getValue()).title.toString().trim());
    }
}
