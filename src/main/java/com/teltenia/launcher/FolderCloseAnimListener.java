/*
 * Cleans up after a folder close animation. It clears the folder animation on the CellLayout that
 * holds the icon, removes the Launcher's folderAnimView from the drag layer, and makes the folder
 * icon visible again.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class FolderCloseAnimListener extends AnimatorListenerAdapter {
    final ViewGroup viewGroup;
    final FolderIcon folderIcon;
    final Launcher launcher;

    FolderCloseAnimListener(Launcher launcher, ViewGroup viewGroup, FolderIcon folderIcon) {
        this.launcher = launcher;
        this.viewGroup = viewGroup;
        this.folderIcon = folderIcon;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animation) {
        ViewGroup viewGroup = this.viewGroup;
        // With no view group nothing is cleaned up, and the icon keeps whatever visibility it had.
        if (viewGroup != null) {
            if (viewGroup instanceof CellLayout) {
                ((CellLayout) this.viewGroup).clearFolderAnimation();
            } else {
                // Otherwise looks two levels up for a CellLayout. The view group must have a
                // parent, because getParent() is dereferenced without a check.
                ViewGroup foldGroup = (ViewGroup) this.viewGroup.getParent().getParent();
                if (foldGroup != null && (foldGroup instanceof CellLayout)) {
                    ((CellLayout) foldGroup).clearFolderAnimation();
                }
            }
            this.launcher.dragLayer.removeView(this.launcher.folderAnimView);
            this.folderIcon.setVisibility(View.VISIBLE);
        }
    }
}
