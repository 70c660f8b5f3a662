/*
 * A single method receives the icon that is now pressed.
 */
package com.teltenia.launcher;

/**
 * Told which drawer icon is pressed, so that the icon pressed before it lets go of its look.
 */
public interface PressedCallback {
    void setPressedIcon(PagedViewIcon icon);
}
