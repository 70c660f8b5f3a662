/*
 * Completion step for a workspace switch animation. It clears the animating flag, calls
 * updateChildLayers with false, runs the optional finish action, then calls afterSwitchAnimation.
 */
package com.teltenia.launcher;

class FinishSwitchRunnable implements Runnable {
    final Workspace workspace;
    final Runnable finishAction;

    FinishSwitchRunnable(Workspace workspace, Runnable runnable) {
        this.workspace = workspace;
        this.finishAction = runnable;
    }

    public void run() {
        // Any exception is swallowed here. If the finish action throws, afterSwitchAnimation is
        // skipped.
        try {
            workspace.switchAnimating = false;
            Workspace.updateChildLayers(this.workspace, false);
            if (this.finishAction != null) {
                this.finishAction.run();
            }
            this.workspace.afterSwitchAnimation();
        } catch (Exception ex) {

        }
    }
}
