/*
 * Handler for the settings row: opens the settings screen and always reports the click as
 * consumed.
 */
package com.teltenia.launcher.views;

import android.view.View;

final class SettingsLongClickListener implements View.OnLongClickListener {

    @Override
    public boolean onLongClick(View view) {
        OptionsPopupView.openSettings(view);
        return true;
    }
}
