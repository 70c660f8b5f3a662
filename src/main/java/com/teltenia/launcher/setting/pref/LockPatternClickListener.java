/*
 * On click, starts ChooseLockPattern with request code 1102, but only when this listener was built
 * with request code 101; in every case it then dismisses the dialog through the callback.
 */
package com.teltenia.launcher.setting.pref;

import android.content.Context;
import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.locker.ChooseLockPattern;

final class LockPatternClickListener implements View.OnClickListener {
    final int requestCode;
    final Context context;
    final ActionCallback callback;
    LockPatternClickListener(int requestCode, Context context, ActionCallback callback) {
        this.requestCode = requestCode;
        this.context = context;
        this.callback = callback;
    }
    @Override
    public void onClick(View arg0) {
        if(requestCode == 101){
            ChooseLockPattern.start(context, 1102);
        }
        callback.dismiss();
    }
}
