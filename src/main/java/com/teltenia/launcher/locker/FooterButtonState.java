/*
 * Footer button setups that pair a label resource with an enabled flag; Gone has -1 in place of a
 * resource id and is disabled.
 */
package com.teltenia.launcher.locker;

import com.teltenia.launcher.coom.R;

enum FooterButtonState {
    Continue(R.string.lockpattern_continue_button_text, true),
    ContinueDisabled(R.string.lockpattern_continue_button_text, false),
    Confirm(R.string.confirm, true),
    ConfirmDisabled(R.string.confirm, false),
    Ok(android.R.string.ok, true),
    Gone(-1, false);

    final boolean enabled;
    final int textRes;

    private FooterButtonState(int textRes, boolean enabled) {
        this.textRes = textRes;
        this.enabled = enabled;
    }
}
