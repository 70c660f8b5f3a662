/*
 * Immutable holder for one toolbar slot. The constructor sets all fields once, and nothing here
 * changes them.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Bitmap;

/** One slot of the notification toolbar: its icon, label, click operation and view ids. */
class ToolbarItem {
    final Context context;
    final Bitmap bitmap;
    final String text;
    /** The operation code sent to LauncherService on click (10 = launch {@link #component}). */
    final int operation;
    /** The tab name or the flattened component of the slot. */
    final String component;
    /**
     * Raw view ids set by the caller. This class only stores them.
     */
    final int parentId;
    final int imageId;
    final int textId;

    ToolbarItem(Context context, Bitmap bitmap, String text, int operation, String component,
            int parentId, int imageId, int textId) {
        this.context = context;
        this.bitmap = bitmap;
        this.text = text;
        this.operation = operation;
        this.component = component;
        this.parentId = parentId;
        this.imageId = imageId;
        this.textId = textId;
    }
}
