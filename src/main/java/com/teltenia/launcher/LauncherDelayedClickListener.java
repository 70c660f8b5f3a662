/*
 * On click, posts a DeferredRunnable2 to the decor view's handler to run after Launcher.clickDelay
 * milliseconds, first removing callbacks for that runnable.
 */
package com.teltenia.launcher;

import android.view.View;

class LauncherDelayedClickListener implements View.OnClickListener {
	final Launcher launcher;

	LauncherDelayedClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
		DeferredRunnable2 defer = new DeferredRunnable2(this);
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(defer);
		launcher.getWindow().getDecorView().getHandler().postDelayed(defer, Launcher.clickDelay);
	}
}
