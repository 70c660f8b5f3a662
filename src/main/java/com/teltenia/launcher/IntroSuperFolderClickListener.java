/*
 * Sets KEY_EVER_INTRO_SUPER_FOLDER to true in the given preferences when the dialog button this
 * listener is attached to is clicked.
 */
package com.teltenia.launcher;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class IntroSuperFolderClickListener implements DialogInterface.OnClickListener {
    final SharedPreferences preferences;

    IntroSuperFolderClickListener(EditModePagedView view, SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the flag is saved before onClick returns.
        this.preferences.edit().putBoolean("KEY_EVER_INTRO_SUPER_FOLDER", true).commit();
    }
}
