/*
 * Builds content URIs for favorites rows, with or without a notify=true query flag.
 */
package com.teltenia.launcher;

import android.net.Uri;

public final class FavoritesContract implements WorkspaceCallbacks {
    static final Uri FAVORITES_CONTENT_URI = Uri
            .parse("content://com.teltenia.launcher.settingt/favorites?notify=true");
    static final Uri FAVORITES_CONTENT_URI_NO_NOTIFICATION = Uri
            .parse("content://com.teltenia.launcher.settingt/favorites?notify=false");

    static {
        Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
        Uri.parse("content://com.teltenia.launcher.settingt/gameApps.db");
    }

    /**
     * Appends the row id as a path segment; for example, id 12 with notify false ends in
     * favorites/12?notify=false.
     */
    static Uri getFavoritesUri(long id, boolean notify) {
        return Uri.parse("content://com.teltenia.launcher.settingt/favorites/" + id + "?notify=" + notify);
    }
}
