/*
 * Immutable holder whose constructor is open only within this package, as used by
 * CommonUtil.getStorageInfo.
 */
package com.battery.util;

/**
 * A storage volume's path.
 */
public class StorageHolder {
    private final String path;

    StorageHolder(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
