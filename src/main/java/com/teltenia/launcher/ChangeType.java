/*
 * Names the three ways a batch of apps can change a list.
 */
package com.teltenia.launcher;

/**
 * How a batch of apps changes the drawer's list (AppsCustomizePagedView.applyChange).
 */
public enum ChangeType {
    Add,
    Remove,
    Update
}
