/*
 * Orders theme items by their size field in ascending order, returning 0 for equal sizes; the view
 * passed to the constructor is ignored.
 */
package com.teltenia.launcher.theme.store;

import com.teltenia.launcher.theme.store.model.ThemeWallpaperInfo;

import java.util.Comparator;

class ThemeKeyComparator implements Comparator {

    ThemeKeyComparator(ThemeInstalledView browser0) {
    }

    public int compare(Object o1, Object o2) {
        ThemeWallpaperInfo info1 = (ThemeWallpaperInfo) o1;
        ThemeWallpaperInfo info2 = (ThemeWallpaperInfo) o2;
        return info1.size > info2.size ? 1 : info1.size == info2.size ? 0 : -1;
    }
}
