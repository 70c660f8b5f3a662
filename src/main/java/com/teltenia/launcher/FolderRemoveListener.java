/*
 * Removes the folder icon from the workspace cell layout that holds it once the animation ends,
 * then deletes the folder's contents from the database through LauncherModel.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FolderRemoveListener extends AnimatorListenerAdapter {
    final FolderInfo folderInfo;
    final FolderIcon icon;
    final Launcher launcher;

    FolderRemoveListener(Launcher launcher, FolderIcon icon, FolderInfo folderInfo) {
        this.launcher = launcher;
        this.icon = icon;
        this.folderInfo = folderInfo;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The icon must still be inside a workspace cell layout when the animation ends.
        launcher.workspace.getParentCellLayoutForView(icon).removeView(icon);
        LauncherModel.deleteFolderContentsFromDatabase(launcher, folderInfo);
    }
}
