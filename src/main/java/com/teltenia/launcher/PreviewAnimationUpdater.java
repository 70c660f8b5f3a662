/*
 * On each animation frame, moves the owner's singlePos from its start position and a scale of 1
 * toward the target item's translation and scale, then invalidates the folder icon so it redraws.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;

import app.launcher.util.CommonUtils;

class PreviewAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
	final FolderPreviewAnimator owner;
	final float startX;
	final PreviewItem target;
	final float startY;

	PreviewAnimationUpdater(FolderPreviewAnimator owner, float startX, PreviewItem target, float startY) {
		this.owner = owner;
		this.startX = startX;
		this.target = target;
		this.startY = startY;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Progress is the animator's current Float value, which drives all three interpolations
		// below.
		float progress = (Float) animation.getAnimatedValue();
		owner.singlePos.translationX = CommonUtils.scaleAndOffset(target.translationX, startX, progress, startX);
		owner.singlePos.translationY = CommonUtils.scaleAndOffset(target.translationY, startY, progress, startY);
		// Scale starts from 1, full size, and moves toward the target item's scale.
		owner.singlePos.scale = CommonUtils.scaleAndOffset(target.scale, 1f, progress, 1f);
		owner.mFolderIcon.invalidate();
	}
}
