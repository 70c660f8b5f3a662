/*
 * Callback that lets a holder such as the drag layer reset a view's pending touch handling.
 */
package com.teltenia.launcher;

public interface TouchStateListener {
    void resetTouchState();
}
