/*
 * Wraps another unlock result callback so that the dialog closes after every outcome. The wrapped
 * callback always runs first, then the dialog is dismissed, for both success and failure.
 */
package com.teltenia.kidzone;

import com.teltenia.launcher.dialog.OptionsDialog;

class DismissingCallback implements UnlockResultCallback{
    final UnlockResultCallback callback;
    final OptionsDialog dialog;

    DismissingCallback(KidZoneActivity kidzoneactivity,
           UnlockResultCallback unlockresultcallback,
           OptionsDialog e1) {
        callback = unlockresultcallback;
        dialog = e1;
   }

    @Override
    public void onSuccess()
    {
        callback.onSuccess();
        dialog.dismiss();
    }

    @Override
    public void onFailure()
    {
        callback.onFailure();
        dialog.dismiss();
    }
}
