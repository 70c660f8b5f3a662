/*
 * Runs one second after a demo loop ends and asks the view for another loop, which does nothing
 * once the count is spent.
 */
package com.teltenia.launcher.desktopguide;

class LoopRunnable implements Runnable {
    final GuideAnimationListener listener;

    LoopRunnable(GuideAnimationListener guideAnimationListener) {
        this.listener = guideAnimationListener;
    }

    @Override
    public void run() {
        listener.view.playNextLoop();
    }
}
