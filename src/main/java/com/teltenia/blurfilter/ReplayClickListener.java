/*
 * Click handler for the replay button: while the guide is showing, it calls restart, which posts
 * the teaching view's StartRunnable.
 */
package com.teltenia.blurfilter;

import android.view.View;

import com.teltenia.launcher.Launcher;

class ReplayClickListener implements View.OnClickListener {
    final TeachingView teachingView;

    @Override
    public void onClick(View v) {
        if (Launcher.isShowingGuide) {
            this.teachingView.restart();
        }
    }

    ReplayClickListener(TeachingView teachingView) {
        this.teachingView = teachingView;
    }
}
