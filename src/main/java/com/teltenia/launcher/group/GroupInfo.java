/*
 * A package item used for a group; all of its state and behaviour come from PackageItemInfo, built
 * from the package name.
 */
package com.teltenia.launcher.group;

import com.teltenia.launcher.model.PackageItemInfo;

/**
 * An item that stands for a group of a package's entries; it shows the package's icon and label.
 */
public class GroupInfo extends PackageItemInfo {
    public GroupInfo(String packageName) {
        super(packageName);
    }
}
