/*
 * Compares trimmed titles with a Collator for the default locale, so leading or trailing spaces do
 * not change the order. Equal titles fall back to ComponentName.compareTo, which gives distinct
 * components a fixed order.
 */
package com.teltenia.launcher;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by title in the locale's collation, then by component.
 */
final class AppComparator implements Comparator<AppInfo> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(AppInfo first, AppInfo second) {
        int result = collator.compare(first.title.toString().trim(), second.title.toString().trim());
        return result != 0 ? result : first.componentName.compareTo(second.componentName);
    }
}
