/*
 * Forwards every click on the attached view to Launcher.onLauncherButtonClick.
 */
package com.teltenia.launcher;

import android.view.View;

class LauncherButtonClickListener implements View.OnClickListener {
    final Launcher launcher;

    LauncherButtonClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        this.launcher.onLauncherButtonClick();
    }
}
