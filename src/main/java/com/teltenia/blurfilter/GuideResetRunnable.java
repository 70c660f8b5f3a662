/*
 * Puts the guide panel back in its resting state after the drawer demo returns to the workspace,
 * and reaches the teaching view through the GuideStepRunnable that posted it.
 */
package com.teltenia.blurfilter;

import android.view.View;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.coom.R;

class GuideResetRunnable implements Runnable {
    final GuideStepRunnable guideStep;

    @Override
    public void run() {
        // This runnable is posted without being stored, so hideGuide cannot remove it. This check
        // is what makes it do nothing once the guide is closed.
        if (Launcher.isShowingGuide) {
            if (this.guideStep.teachingView.settingView != null) {
                this.guideStep.teachingView.settingView.setVisibility(View.VISIBLE);
            }
            if (this.guideStep.teachingView.buttonView != null) {
                this.guideStep.teachingView.buttonView.setVisibility(View.VISIBLE);
            }
            if (this.guideStep.teachingView.playingText != null) {
                this.guideStep.teachingView.playingText.setVisibility(View.GONE);
            }
            if (this.guideStep.teachingView.titleView != null) {
                this.guideStep.teachingView.titleView.setText(R.string.desktop_user_guide);
            }
            // StartRunnable does nothing while animatingIn is true, so clearing it here is what
            // lets a replay start a new run.
            this.guideStep.teachingView.animatingIn = false;
        }
    }

    GuideResetRunnable(GuideStepRunnable guideStepRunnable) {
        this.guideStep = guideStepRunnable;
    }
}
