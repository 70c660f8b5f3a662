/*
 * Lets a menu listener close the pop-up that reported the selection.
 */
package com.teltenia.launcher.widget;

/**
 * An open pop-up menu, as handed to its PopupMenuListener.
 */
public interface PopupHandle {
    void dismiss();
}
