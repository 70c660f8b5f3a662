/*
 * Callback with a prepare step and an item event that carries a DragHandler, an object and an int.
 */
package com.teltenia.launcher;

public interface PrepareCallback {
    void prepare();
    void onItemEvent(DragHandler dragHandler, Object obj, int i);
}
