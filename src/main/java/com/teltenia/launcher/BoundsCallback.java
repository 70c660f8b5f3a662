/*
 * Receives the new rectangle each time some bounds change.
 */
package com.teltenia.launcher;

import android.graphics.Rect;

public interface BoundsCallback {
	void onBoundsChanged(Rect bounds);
}
