/*
 * Animator listener that keeps the FolderAnimHost given at construction; its end callback reads
 * that host into a local and calls nothing on it.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FolderAnimatorEndListener extends AnimatorListenerAdapter {
    final FolderAnimHost owner;

    FolderAnimatorEndListener(FolderAnimHost folder) {
        owner = folder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FolderAnimHost host = owner;
    }
}
