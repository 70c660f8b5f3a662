/*
 * Orders ResolveInfo entries by their loaded labels, using the Collator for the default locale so
 * sorting is locale-aware instead of by raw character codes.
 */
package com.teltenia.launcher;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

class AppNameComparator2 implements Comparator {
    final PackageManager packageManager;
    final Collator collator;

    AppNameComparator2(WallpaperLoadTask context, PackageManager packageManager) {
        this.packageManager = packageManager;
        this.collator = Collator.getInstance();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        ResolveInfo a = (ResolveInfo) lhs;
        ResolveInfo b = (ResolveInfo) rhs;
        // Both labels are loaded again on every comparison, so a sort of n entries reloads labels
        // many times.
        return collator.compare(a.loadLabel(packageManager), b.loadLabel(packageManager));
    }
}
