/*
 * Runs once at startup to point the junk scan at removable storage; AppConstants.path is left
 * untouched when the variable is absent or empty.
 */
package com.battery.util;

import app.cache.scan.AppConstants;

/**
 * Sets the junk scan's fallback folder: the removable card that the system names in
 * SECONDARY_STORAGE, when it does.
 */
public class Bootstrap {

    public static void init() {
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null && !secondary.isEmpty()) {
            // The variable may list several volumes joined by colons, and only the first is taken,
            // so "/storage/a:/storage/b" gives "/storage/a".
            AppConstants.path = secondary.split(":")[0];
        }
    }
}
