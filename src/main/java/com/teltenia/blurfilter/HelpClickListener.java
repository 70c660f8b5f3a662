/*
 * Click handler that opens HelpActivity from the hosting launcher; unlike replay, it works whether
 * or not the guide is showing.
 */
package com.teltenia.blurfilter;

import android.view.View;

import com.teltenia.launcher.util.HelpActivity;

class HelpClickListener implements View.OnClickListener {
    final TeachingView teachingView;

    @Override
    public void onClick(View v) {
        HelpActivity.start(this.teachingView.launcher);
    }

    HelpClickListener(TeachingView teachingView) {
        this.teachingView = teachingView;
    }
}
