/*
 * Lets a view's owner react to a short hold: each onShortPress is later matched by
 * cleanUpShortPress for the same view.
 */
package com.teltenia.launcher;

import android.view.View;

/**
 * Told when an edit-mode item has been held briefly, before a long press or drag begins.
 */
public interface ItemPressListener {
    void onShortPress(View view);

    /** The press that onShortPress reported has ended (released or cancelled). */
    void cleanUpShortPress(View view);
}
