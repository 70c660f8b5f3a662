package com.teltenia.launcher;

import android.view.View;

class DelayedClickHandler implements View.OnClickListener {
    final Launcher launcher;
    DelayedClickHandler(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    /**
     * Defers the click by Launcher.clickDelay on the decor view's handler.
     */
    public void onClick(View paramView) {
        final DelayedLauncherTask paramViewRunnable = new DelayedLauncherTask(this);
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(paramViewRunnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(paramViewRunnable, Launcher.clickDelay);
    }
}
