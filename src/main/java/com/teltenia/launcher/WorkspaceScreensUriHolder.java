/*
 * Holds the content URI for workspace screens, parsed once when the class loads.
 */
package com.teltenia.launcher;

import android.net.Uri;

final class WorkspaceScreensUriHolder implements FavoritesColumns {
    static final Uri WORKSPACE_SCREENS_URI = Uri.parse("content://com.teltenia.launcher.settingt/workspaceScreens?notify=true");

}
