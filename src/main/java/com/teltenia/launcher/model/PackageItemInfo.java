/*
 * Adds a package name to ItemInfo; the constructor stores it and sets no other field.
 */
package com.teltenia.launcher.model;

import com.teltenia.launcher.ItemInfo;

/**
 * An item that stands for a whole package, with the package's icon and label.
 */
public class PackageItemInfo extends ItemInfo {
    public String packageName;

    public PackageItemInfo(String packageName) {
        this.packageName = packageName;
    }
}
