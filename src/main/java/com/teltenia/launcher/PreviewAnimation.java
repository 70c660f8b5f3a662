/*
 * Builds an animation that moves one folder preview item from a start pose to its place in a
 * FolderPreview2 layout. Only that preview style is handled; for any other style the animator
 * stays null. The start pose comes from updateItemState with the source size, and the end pose
 * from updateItemState with the two position values. The start values are kept in fields, and the
 * end values go to AnimationUpdateListener, which follows the 0-to-1 animator. The animator is
 * built here but not started.
 */
package com.teltenia.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

class PreviewAnimation {
    float startScale;
    float startX;
    float startY;
    ValueAnimator animator;

    public PreviewAnimation(final FolderIcon folderIcon, PreviewItem previewItem, int positionFrom, int positionTo, int sourceWidth, int sourceHeight,
                            int duration, AnimatorListenerAdapter listenerAdapter) {

        FolderIconAnimator fp = folderIcon.previewStyle;

        if (fp instanceof FolderPreview2) {
            final FolderPreview2 fp2 = ((FolderPreview2) fp);
            // Both updateItemState calls receive the same shadowState object, so the start values
            // are copied into fields before the second call.
            PreviewItem basePi = fp2.shadowState;
            basePi.icon = previewItem.icon;
            PreviewItem from = fp2.updateItemState(sourceWidth, sourceHeight, basePi);

            startScale = from.scale;
            startX = from.translationX;
            startY = from.translationY;

            PreviewItem to = fp2.updateItemState(positionFrom, positionTo, fp2.shadowState);
            final float toScale = to.scale;
            final float toX = to.translationX;
            final float toY = to.translationY;

            animator = AnimatorUtils.createValueAnimator(new float[]{0.0f, 1.0f});
            animator.addUpdateListener(new AnimationUpdateListener(this, previewItem, toX, toY, toScale, folderIcon));
            animator.setDuration(duration);
            if (listenerAdapter != null) {
                // The optional caller listener is wrapped so the preview is marked hidden for the
                // animation's length.
                animator.addListener(new ProxyAnimatorListener(this, fp2, listenerAdapter));
            }
        }
    }
}
