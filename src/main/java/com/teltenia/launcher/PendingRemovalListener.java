/*
 * Removes the given folder through the launcher once the animation ends, so the folder stays in
 * place until then.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PendingRemovalListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    final FolderInfo folderInfo;

    PendingRemovalListener(Launcher launcher, FolderInfo folderInfo) {
        this.launcher = launcher;
        this.folderInfo = folderInfo;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        launcher.removeFolder(folderInfo);
    }
}
