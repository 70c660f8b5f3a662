/*
 * Produces a system-state string from the first configured locale and the platform SDK level. It
 * returns the same string for every package, and it stays null until refreshSystemState has run.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * What a cached icon row depends on besides its package: the locale and the platform version. A
 * row made under another state is rebuilt.
 */
public class IconProvider {
    public String systemState;

    public IconProvider() {
    }

    public void refreshSystemState(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // The string is the locale followed by a comma and the SDK level, so a language change or
        // a platform update produces a different value.
        systemState = locale.toString() + "," + Build.VERSION.SDK_INT;
    }

    /**
     * The package name isn't used, so every package gets the same current state, or null before
     * the first refresh.
     */
    public String getSystemStateForPackage(String packageName) {
        return systemState;
    }
}
