/*
 * Holds a shortcut being added: the request intent, the title and the launch intent; the
 * constructor leaves icon and iconResource null.
 */
package com.teltenia.launcher;

import android.content.Intent;
import android.graphics.Bitmap;

class PendingShortcut {
    Bitmap icon;
    Intent.ShortcutIconResource iconResource;
    Intent intent;
    Intent launchIntent;
    String title;

    public PendingShortcut(Intent intent2, String s, Intent intent3) {
        intent = intent2;
        title = s;
        launchIntent = intent3;
    }
}
