/*
 * Adds no members of its own; it only inherits FavoritesColumns.
 */
package com.teltenia.launcher;

interface WorkspaceCallbacks extends FavoritesColumns {
}
