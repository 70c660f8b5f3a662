/*
 * Orders AppInfo items by their titles as plain strings; the constructor keeps nothing from its
 * arguments.
 */
package com.teltenia.launcher.gesture;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.ItemInfo;

import java.util.Comparator;

class AppLabelComparator implements Comparator {
    AppLabelComparator(AppChooserAdapter adapter, AppChooserActivity activity) {
    }

    @Override
    public int compare(Object first, Object second) {
        ItemInfo firstInfo = (AppInfo)first;
        ItemInfo secondInfo = (AppInfo)second;
        // String.compareTo compares UTF-16 code units, so the order is case-sensitive. For
        // example, "Zebra" sorts before "apple" because 'Z' is 90 and 'a' is 97.
        return firstInfo.title.toString().compareTo(secondInfo.title.toString());
    }
}
