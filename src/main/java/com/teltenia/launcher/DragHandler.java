/*
 * Contract for accepting a dropped view and for ending or querying a drag.
 */
package com.teltenia.launcher;

import android.view.View;

public interface DragHandler {
	void acceptDrop(View dropedView, DragItemInfo dragInfo, boolean success, boolean defered);

	void endDrag();

	boolean isDragging();
}
