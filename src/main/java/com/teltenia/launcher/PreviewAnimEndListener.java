/*
 * Holds the folder icon and a runnable that may be null. At the animation's end the icon is
 * invalidated before the runnable runs, so the redraw is already requested when the runnable
 * starts.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends an icon's animation into the folder preview: the folder icon redraws its settled preview,
 * then the optional runnable runs.
 */
class PreviewAnimEndListener extends AnimatorListenerAdapter {
    final FolderIcon folderIcon;
    final Runnable onComplete;

    PreviewAnimEndListener(FolderIcon folderIcon, Runnable onComplete) {
        this.folderIcon = folderIcon;
        this.onComplete = onComplete;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        folderIcon.invalidate();
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
