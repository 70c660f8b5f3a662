/*
 * Takes the given workspace out of edit mode two seconds after the long-press demo enters it, with
 * no check on whether the guide is still showing.
 */
package com.teltenia.blurfilter;

import com.teltenia.launcher.Workspace;

class WorkspaceShowRunnable implements Runnable {
    final Workspace workspace;

    @Override
    public void run() {
        this.workspace.exitEditMode(true);
    }

    WorkspaceShowRunnable(LongClickAnimationListener listener, Workspace workspace) {
        this.workspace = workspace;
    }
}
