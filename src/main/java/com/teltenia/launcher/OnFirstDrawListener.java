/*
 * Acts on the first draw only: it posts the launcher's firstDrawRunnable to run 500 ms later, and
 * posts a RemoveDrawListenerRunnable2. If workspaceParent is null at that point, nothing is posted
 * and later draws do not retry.
 */
package com.teltenia.launcher;

import android.view.ViewTreeObserver;

class OnFirstDrawListener implements ViewTreeObserver.OnDrawListener {
    final Launcher launcher;
    private boolean drawn;

    OnFirstDrawListener(Launcher launcher2) {
        launcher = launcher2;
        drawn = false;
    }

    public void onDraw() {
        if (drawn) {
            return;
        }
        drawn = true;
        if (launcher.workspaceParent != null) {
            launcher.workspaceParent.postDelayed(launcher.firstDrawRunnable, 500);
            launcher.workspaceParent.post(new RemoveDrawListenerRunnable2(this, this));
        }
    }
}
