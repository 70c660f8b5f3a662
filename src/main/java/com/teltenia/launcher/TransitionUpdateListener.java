package com.teltenia.launcher;

import android.animation.ValueAnimator;

import app.launcher.util.CommonUtils;

class TransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float p = (float) animation.getAnimatedValue();
        PreviewItem fi = owner.targetState;

        fi.translationX = CommonUtils.scaleAndOffset(startState.translationX, startX, p, startX);
        fi.translationY = CommonUtils.scaleAndOffset(startState.translationY, startY, p, startY);
        fi.scale = CommonUtils.scaleAndOffset(startState.scale, 1, p, 1);
        owner.mFolderIcon.invalidate();
    }
    final FolderPreviewAnimator2 owner;
    final float startX;
    final PreviewItem startState;
    final float startY;
    TransitionUpdateListener(FolderPreviewAnimator2 owner, float startX, PreviewItem startState, float startY) {
        this.owner = owner;
        this.startX = startX;
        this.startState = startState;
        this.startY = startY;
    }
}
