/*
 * Runs once, 800 ms after the guide screen is built: it makes the hidden center panel visible,
 * starts its 150 ms grow-in, and begins the first finger demo loop.
 */
package com.teltenia.launcher.desktopguide;

class ActivityRevealRunnable implements Runnable {
    final GuideSetDefaultActivity activity;

    ActivityRevealRunnable(GuideSetDefaultActivity guideSetDefaultActivity) {
        this.activity = guideSetDefaultActivity;
    }

    @Override
    public void run() {
        activity.centerLayout.setAlpha(1);
        activity.scaleYAnimator.start();
        activity.scaleXAnimator.start();
        if (activity.guideView != null) {
            activity.guideView.playNextLoop();
        }
    }
}
