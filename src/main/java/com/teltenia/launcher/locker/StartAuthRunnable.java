/*
 * Retry task that starts a new fingerprint scan with a fresh crypto object from the unlocker's
 * helper.
 */
package com.teltenia.launcher.locker;

class StartAuthRunnable implements Runnable {
    final FingerprintUnlocker unlocker;

    StartAuthRunnable(FingerprintUnlocker unlocker) {
        this.unlocker = unlocker;
    }

    @Override
    public void run() {
        // cryptoHelper must be non-null when this runs.
        this.unlocker.authenticate(this.unlocker.cryptoHelper.createCryptoObject());
    }
}
