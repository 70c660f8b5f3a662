/*
 * Runs when a dialog closes: it refreshes the default-launcher preference unless needsRefresh was
 * cleared beforehand, then sets the flag back to true for the next dialog.
 */
package com.teltenia.launcher.setting.pref;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CommonPrefActivity activity;
    DialogDismissListener(CommonPrefActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface arg0) {
        if(activity.needsRefresh){
            activity.refreshDefaultLauncherPref();
        }
        activity.needsRefresh = true;
    }
}
