/*
 * Debounces clicks: each click cancels the pending DeferredRunnable and reposts it after
 * Launcher.clickDelay, so only the last click in a burst runs it.
 */
package com.teltenia.launcher;

import android.view.View;

class DelayedClickListener implements View.OnClickListener {
    final Launcher launcher;
    private final DeferredRunnable runnable = new DeferredRunnable(this);
    
	DelayedClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
	}
}
