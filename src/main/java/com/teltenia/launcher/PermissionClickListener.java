/*
 * Callback with a single method, toggleChecked, called on an item to flip its shown pick.
 */
package com.teltenia.launcher;

/**
 * An app of the multi-select grid that shows whether it is picked; SimpleAllAppsView flips it
 * back when a pick is refused.
 */
interface PermissionClickListener {
    void toggleChecked();
}
