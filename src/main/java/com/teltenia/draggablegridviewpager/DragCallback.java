package com.teltenia.draggablegridviewpager;

/**
 * Type for drag callbacks of the pager; it declares no methods.
 */
public interface DragCallback {
}
