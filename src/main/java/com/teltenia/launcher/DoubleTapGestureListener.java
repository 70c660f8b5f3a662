/*
 * Handles a double tap on the workspace when the workspace has double tap enabled. It either runs
 * gesture action 7 through GestureActions or opens settings on the "gueture" fragment. The base
 * class result is returned, which does not mark the tap as consumed.
 */
package com.teltenia.launcher;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.GestureActions;

class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final Workspace workspace;

    DoubleTapGestureListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent event) {
        if (this.workspace.doubleTapEnabled) {
            // The static useDoubleTapGesture flag picks the path; when it is off, the user is sent
            // to settings instead.
            if (Workspace.useDoubleTapGesture) {
                GestureActions.performGesture(7, this.workspace.launcher, null);
            } else {
                SettingsActivity.startSettingsWithFragment(this.workspace.launcher, "gueture");
            }
        }
        return super.onDoubleTap(event);
    }
}
