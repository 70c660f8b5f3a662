/*
 * Handles a dialog button: when built with mode 101 it starts ChooseLockPattern with code 1102
 * from the stored context. For any other mode it only dismisses the dialog, and dismissal happens
 * in every case.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Context;
import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.locker.ChooseLockPattern;

final class LockPatternClickListener implements View.OnClickListener {
    final int mode;
    final Context context;
    final ActionCallback dialog;

    LockPatternClickListener(int mode, Context context, ActionCallback actionCallback) {
        this.mode = mode;
        this.context = context;
        this.dialog = actionCallback;
    }

    @Override
    public void onClick(View view) {
        if (this.mode == 101) {
            ChooseLockPattern.start(this.context, 1102);
        }
        dialog.dismiss();
    }
}
