/*
 * Shows the workspace when run, turning the stored int into a boolean: zero means false and any
 * other value means true.
 */
package com.teltenia.launcher;

class DeferredStateRunnable implements Runnable {
    final Launcher launcher;
    final int showWorkspace;

    DeferredStateRunnable(Launcher launcher, int showWorkspace) {
        this.launcher = launcher;
        this.showWorkspace = showWorkspace;
    }

    @Override
    public void run() {
        launcher.showWorkspace(showWorkspace!=0, false, null);
    }
}
