/*
 * Every callback has an empty default, so a listener overrides only the changes it needs;
 * onTitleChanged is the only one that does work by default, forwarding to setTitle.
 */
package com.teltenia.launcher;

/**
 * Told of the changes to a folder's contents and title: the folder's open view and its icon listen
 * to their FolderInfo.
 */
public interface DragTarget {
    default void onItemAdded(ShortcutInfo item) {
    }

    default void onItemRemoved(ShortcutInfo item, boolean cell) {
    }

    /** A folder's icon shows the new title; the open folder already does. */
    default void onTitleChanged(CharSequence title) {
        setTitle(title);
    }

    default void onItemsChanged() {
    }

    default void onItemChanged(ShortcutInfo item) {
    }

    default void onItemChangedAnimated(ShortcutInfo item, boolean decorationOnly) {
    }

    default void refreshPreview() {
    }

    default void setTitle(CharSequence title) {
    }
}
