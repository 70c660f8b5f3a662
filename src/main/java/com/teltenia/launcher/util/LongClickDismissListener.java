/*
 * Long-click handler that turns the prompt preference off and dismisses the dialog. Returning
 * false leaves the long click unconsumed.
 */
package com.teltenia.launcher.util;

import android.content.Context;
import android.view.View;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

final class LongClickDismissListener implements View.OnLongClickListener {
    final Context mContext;
    final lib.dialogs.core.Dialog2 dialog;

    LongClickDismissListener(Context context, lib.dialogs.core.Dialog2 dialog) {
        mContext = context;
        this.dialog = dialog;
    }

    @Override
    public boolean onLongClick(View view) {
        LauncherPrefs.setPromptEnabled(mContext, false);
        dialog.dismiss();
        return false;
    }
}
