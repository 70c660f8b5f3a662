/*
 * Handles touches on launcher buttons. It passes touches on the overview buttons to the launcher's
 * overview handler, then gives haptic feedback on finger-down when dock vibration is enabled. It
 * always returns false, so the view still handles the touch itself.
 */
package com.teltenia.launcher;

import android.view.MotionEvent;
import android.view.View;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class LauncherTouchListener implements View.OnTouchListener{
    final Launcher launcher;

    LauncherTouchListener(Launcher launcher){
        this.launcher = launcher;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((view.getId() == R.id.add_button) || (view.getId() == R.id.wallpaper_button) || (view.getId() == R.id.widget_button) || (view.getId() == R.id.settings_button)||(view.getId() == R.id.kk_settings_button)){
            Launcher.handleOverviewButtonTouch(this.launcher, view, event);
        }
        // Masked action 0 is ACTION_DOWN, so moves and releases stop here without feedback.
        if ((0xFF & event.getAction()) != 0){
            return false;
        }
        if (LauncherPrefs.isDockVibrationEnabled(this.launcher)){
            // Feedback constant 1 is HapticFeedbackConstants.VIRTUAL_KEY.
            view.performHapticFeedback(1);
        }
        return false;
    }
}
