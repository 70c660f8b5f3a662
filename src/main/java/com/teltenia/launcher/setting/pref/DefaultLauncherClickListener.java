/*
 * Handles a click in a dialog by logging it, opening the home chooser through CommonPrefActivity
 * and then dismissing the dialog through the supplied ActionCallback; it shares the activity's
 * needsRefresh flag with DialogDismissListener.
 */
package com.teltenia.launcher.setting.pref;

import android.content.Context;
import android.view.View;

import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.util.Slog;

class DefaultLauncherClickListener implements View.OnClickListener {
    final CommonPrefActivity activity;
    final Context context;
    final ActionCallback callback;
    DefaultLauncherClickListener(CommonPrefActivity activity, Context context, ActionCallback callback) {
        this.activity = activity;
        this.context = context;
        this.callback = callback;
    }
    @Override
    public void onClick(View v) {
        Slog.log("default_launcher","default_launcher1");
        // Static helper that is given the stored context, not the activity field.
        CommonPrefActivity.launchHomeChooser(context);
        // Cleared before callback.dismiss(), so a dismissal that the callback causes skips the
        // refresh in DialogDismissListener.
        activity.needsRefresh = false;
        callback.dismiss();
    }
}
