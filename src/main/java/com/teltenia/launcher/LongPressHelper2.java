/*
 * Schedules a CheckForLongPress on a view after the launcher's long-press timeout and lets callers
 * cancel it or read the triggered flag. Each post resets the flag. One check instance is created
 * lazily and reused for later posts.
 */
package com.teltenia.launcher;

import android.view.View;

public class LongPressHelper2 {
	View view;

	boolean triggered;

	private CheckForLongPress pendingCheck;

	public LongPressHelper2(View view) {
		this.view = view;
	}

	public void cancelLongPress() {
		this.triggered = false;
		if (this.pendingCheck != null) {
			// Removing the posted check stops it from running once the press has ended.
			this.view.removeCallbacks(pendingCheck);
			this.pendingCheck = null;
		}
	}

	public boolean hasLongPressed() {
		return this.triggered;
	}

	public void postLongPress() {
		this.triggered = false;
		if (this.pendingCheck == null)
			this.pendingCheck = new CheckForLongPress(this);
		this.view.postDelayed(this.pendingCheck,
				LauncherAppState.getInstance().getLongPressTimeout());
	}

}
