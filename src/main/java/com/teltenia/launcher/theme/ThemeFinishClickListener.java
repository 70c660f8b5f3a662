/*
 * Click handler that saves the color theme settings on the activity and then finishes it, in that
 * order.
 */
package com.teltenia.launcher.theme;

import android.view.View;

class ThemeFinishClickListener implements View.OnClickListener {

    final ColorThemeConfigActivity activity;

    ThemeFinishClickListener(ColorThemeConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSettings();
        activity.finish();
    }

}
