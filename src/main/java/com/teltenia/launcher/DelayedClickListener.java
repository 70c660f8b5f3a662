package com.teltenia.launcher;

import android.view.View;

class DelayedClickListener implements View.OnClickListener {
    final Launcher launcher;
    
	DelayedClickListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onClick(View v) {
		DeferredRunnable runnable = new DeferredRunnable(this);
		launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
		// Runs the deferred action Launcher.clickDelay ms later on the decor view's handler. That
		// handler exists only while the decor view is attached.
		launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
	}
}
