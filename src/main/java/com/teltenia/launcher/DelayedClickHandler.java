/*
 * Debounces clicks. Each click cancels any pending run of the one DelayedLauncherTask on the decor
 * view's handler and reposts it after Launcher.clickDelay. A burst of clicks therefore triggers a
 * single runPendingAction.
 */
package com.teltenia.launcher;

import android.view.View;

class DelayedClickHandler implements View.OnClickListener {
    final Launcher launcher;
    private final DelayedLauncherTask delayedTask;
    DelayedClickHandler(Launcher paramLauncher) {
        this.launcher = paramLauncher;
        this.delayedTask = new DelayedLauncherTask(this);
    }

    public void onClick(View paramView) {
        final DelayedLauncherTask paramViewRunnable = this.delayedTask;
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(paramViewRunnable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(paramViewRunnable, Launcher.clickDelay);
    }
}
