/*
 * While the guide is showing, returns the launcher from the app drawer to the workspace and, two
 * seconds later, posts a GuideResetRunnable to restore the panel.
 */
package com.teltenia.blurfilter;

import com.teltenia.launcher.Launcher;

class GuideStepRunnable implements Runnable {
    final TeachingView teachingView;

    @Override
    public void run() {
        if (Launcher.isShowingGuide) {
            this.teachingView.launcher.showWorkspace();
            // A new reset runnable is built on each run and is not kept in a field.
            this.teachingView.postDelayed(new GuideResetRunnable(this), 2000L);
        }
    }

    GuideStepRunnable(TeachingView teachingView) {
        this.teachingView = teachingView;
    }
}
