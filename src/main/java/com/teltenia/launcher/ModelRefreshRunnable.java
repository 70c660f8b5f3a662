/*
 * Refreshes the launcher's apps view when run; appsView must be non-null by then.
 */
package com.teltenia.launcher;

class ModelRefreshRunnable implements Runnable {
    final Launcher launcher;
    ModelRefreshRunnable(Launcher l) {
        launcher = l;
    }

    @Override
    public void run() {
        launcher.appsView.refresh();
    }
}
