/*
 * Scroll phases of the horizontal list: idle, finger-dragged scroll and fling.
 */
package com.teltenia.sidebar.ui;

public enum ScrollState
{
    SCROLL_STATE_IDLE,
    SCROLL_STATE_TOUCH_SCROLL,
    SCROLL_STATE_FLING
}
