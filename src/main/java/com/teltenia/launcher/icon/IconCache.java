/*
 * Keeps a context and an IconCache2 together for the model and exposes both unchanged through
 * final fields; the constructor stores only its first two arguments.
 */
package com.teltenia.launcher.icon;

import android.content.Context;

import com.teltenia.launcher.IconCache2;

/**
 * The model's hold on its icons: the context and the icon cache (IconCache2) that the model's
 * apps and shortcuts take their bitmaps from.
 */
public class IconCache {
    public final Context context;
    public final IconCache2 icons;

    public IconCache(Context context, IconCache2 icons, Object iconApplier) {
        this.context = context;
        this.icons = icons;
    }
}
