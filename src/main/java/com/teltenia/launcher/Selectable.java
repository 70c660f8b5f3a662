/*
 * Lets a view be marked selected or unselected, with a flag for animating the change.
 */
package com.teltenia.launcher;

public interface Selectable {
    void setSelected(boolean selected, boolean animate);
}
