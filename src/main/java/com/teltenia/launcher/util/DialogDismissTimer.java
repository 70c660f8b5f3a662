/*
 * Countdown that dismisses the given dialog when the time runs out. Ticks do nothing, and any
 * exception thrown by dismiss is swallowed.
 */
package com.teltenia.launcher.util;

import android.os.CountDownTimer;

class DialogDismissTimer extends CountDownTimer {
    final lib.dialogs.core.Dialog2 dialog;

    public DialogDismissTimer(long millisInFuture, long countDownInterval, lib.dialogs.core.Dialog2 dialog) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTick(long val) {

    }
}
