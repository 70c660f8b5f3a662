/*
 * Keeps two cell records per registered view, a live one in currentStates and a saved one in
 * savedStates, so an arrangement of cells and spans can be saved and restored field by field.
 * addView fills both maps and the view list with the same key, which lets saveSnapshot and
 * restoreSnapshot look each view up in the other map.
 */
package com.teltenia.launcher;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class CellLayoutSnapshot {
	final CellLayout layout;

	HashMap currentStates;
	boolean hasSnapshot;
	private HashMap savedStates;
	ArrayList views;
	int countY;
	int spanY;
	int countX;
	int spanX;

	CellLayoutSnapshot(CellLayout layout, CellLayoutAnimatorUpdateListener listener) {
		this.layout = layout;
		currentStates = new HashMap();
		savedStates = new HashMap();
		views = new ArrayList();
		hasSnapshot = false;
	}

	void restoreSnapshot() {
		Iterator<?> iterator = savedStates.keySet().iterator();
		while (iterator.hasNext()) {
			View v = (View) iterator.next();
			CellPosition layoutParams = (CellPosition) savedStates.get(v);
			CellPosition layoutParams2 = (CellPosition) currentStates.get(v);
			// Field values are copied into the object already held in currentStates rather than
			// replacing the map entry, so anything sharing that object sees the restored cell and
			// span.
			layoutParams2.cellX = layoutParams.cellX;
			layoutParams2.cellY = layoutParams.cellY;
			layoutParams2.spanX = layoutParams.spanX;
			layoutParams2.spanY = layoutParams.spanY;
		}
	}

	void saveSnapshot() {
		Iterator<?> iterator = currentStates.keySet().iterator();
		while (iterator.hasNext()) {
			View v = (View) iterator.next();
			CellPosition layoutParams = (CellPosition) currentStates.get(v);
			CellPosition layoutParams2 = (CellPosition) savedStates.get(v);
			layoutParams2.cellX = layoutParams.cellX;
			layoutParams2.cellY = layoutParams.cellY;
			layoutParams2.spanX = layoutParams.spanX;
			layoutParams2.spanY = layoutParams.spanY;
		}
	}

	void addView(View v, CellPosition d) {
		currentStates.put(v, d);
		// The saved record starts as a fresh CellPosition, so restoring before any saveSnapshot
		// applies whatever that constructor sets.
		savedStates.put(v, new CellPosition(layout));
		views.add(v);
	}
}
