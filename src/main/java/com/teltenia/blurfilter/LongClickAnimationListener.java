/*
 * Runs when the long-press hint animation finishes. It hides the hand and the long-press images,
 * puts the workspace into edit mode, and schedules WorkspaceShowRunnable to leave edit mode two
 * seconds later. All of this is skipped once the guide is no longer showing.
 */
package com.teltenia.blurfilter;

import android.view.View;
import android.view.animation.Animation;

import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.Workspace;

class LongClickAnimationListener implements Animation.AnimationListener {
    final TeachingView teachingView;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (Launcher.isShowingGuide) {
            if (this.teachingView.handView != null) {
                this.teachingView.handView.setVisibility(View.GONE);
            }
            if (this.teachingView.longClickView != null) {
                this.teachingView.longClickView.setVisibility(View.GONE);
            }
            if (this.teachingView.longClickBgView != null) {
                this.teachingView.longClickBgView.setVisibility(View.GONE);
            }
            Workspace workspace = this.teachingView.launcher.getWorkspace();
            // When getWorkspace returns null, neither entering edit mode nor the later exit
            // happens.
            if (workspace != null) {
                workspace.enterEditMode(true);
                // The posted runnable is not kept in a field, so hideGuide's removeCallbacks does
                // not reach it.
                this.teachingView.postDelayed(new WorkspaceShowRunnable(this, workspace), 2000L);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    LongClickAnimationListener(TeachingView teachingView) {
        this.teachingView = teachingView;
    }
}
