/*
 * Key listener for the drawer's tab views. A D-pad down press moves focus to the apps pane content
 * in the same window.
 */
package com.teltenia.launcher;

import android.view.KeyEvent;
import android.view.View;

import com.teltenia.launcher.coom.R;

/**
 * Keys on the drawer's last tab and market button: down moves the focus into the app pages.
 */
class TabKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event of D-pad down is handled. Key-up and all other keys return false
        // and keep default handling.
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        View pane = v.getRootView().findViewById(R.id.apps_customize_pane_content);
        // Returns true only when the pane exists and accepts focus.
        return pane != null && pane.requestFocus();
    }
}
