/*
 * Declares drag hooks: accepting a drop at x, y, drag state, start and end.
 */
package com.teltenia.launcher;

public interface LayoutGestureCallbacks
{
	boolean acceptDrop(int x, int y, int relation);
	boolean isDragging();
	void onDragEnd();
	void onDragStart();
}
