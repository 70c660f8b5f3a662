/*
 * Click handler that takes the launcher out of edit mode when edit mode is active. Clicks at any
 * other time do nothing.
 */
package com.teltenia.launcher;

import android.view.View;

class LauncherClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View paramView) {
        if (launcher.editModeActive) {
            launcher.exitEditMode();
        }
    }
}
