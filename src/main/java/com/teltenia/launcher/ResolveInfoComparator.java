/*
 * Sorts ResolveInfo entries by their loaded labels with the default-locale Collator; the order
 * depends only on the two labels.
 */
package com.teltenia.launcher;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders live wallpapers by label, as the user's language sorts.
 */
class ResolveInfoComparator implements Comparator<ResolveInfo> {
    final WallpaperLoadTask task;
    final PackageManager packageManager;
    private final Collator collator = Collator.getInstance();

    ResolveInfoComparator(WallpaperLoadTask task, PackageManager packageManager) {
        this.task = task;
        this.packageManager = packageManager;
    }

    @Override
    public int compare(ResolveInfo a, ResolveInfo b) {
        // String.valueOf turns a null label into "null" instead of throwing, and both labels are
        // loaded again on every comparison.
        return collator.compare(String.valueOf(a.loadLabel(packageManager)),
                String.valueOf(b.loadLabel(packageManager)));
    }
}
