/*
 * Passes the platform's fingerprint authentication events on to the unlocker. Each handler first
 * sets authState back to 0 and then calls the matching notify method.
 */
package com.teltenia.launcher.locker;

import android.hardware.fingerprint.FingerprintManager;

class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    final FingerprintUnlocker unlocker;

    FingerprintAuthCallback(FingerprintUnlocker unlocker) {
        this.unlocker = unlocker;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        unlocker.authState = 0;
        unlocker.notifyError(errMsgId, errString);
    }

    @Override
    public void onAuthenticationFailed() {
        unlocker.authState = 0;
        unlocker.notifyHelp(0, "onAuthenticationFailed");
        // A rejected finger is reported as help code 0 and then counted, which can queue another
        // scan.
        unlocker.onAttemptFailed(-1, "onAuthenticationFailed");
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        unlocker.authState = 0;
        unlocker.notifyHelp(helpMsgId, helpString.toString());
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        unlocker.authState = 0;
        // Inside notifySuccess this resets the failure count and finishes the activity.
        unlocker.notifySuccess();
    }
}
