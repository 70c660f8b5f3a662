/*
 * Background thread that prepares the helper's key and cipher and then starts fingerprint
 * authentication through the callback's unlocker, using the helper's crypto object.
 */
package com.teltenia.launcher.locker;

class CryptoInitThread extends Thread {
    final CryptoCallback callback;
    final FingerprintCipherHelper cryptoHelper;

    CryptoInitThread(FingerprintCipherHelper cryptoHelper, String name, CryptoCallback callback) {
        super(name);
        this.cryptoHelper = cryptoHelper;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Key and cipher setup run only when a crypto object already exists; an exception
            // during setup is swallowed and authentication still starts.
            if (this.cryptoHelper.cryptoObject != null) {
                this.cryptoHelper.generateKey();
                this.cryptoHelper.initCipher();
            }
        } catch (Exception e) {
        }
        // With a null callback the thread does nothing after setup.
        if (this.callback != null) {
            ((FingerprintCryptoCallback) this.callback).unlocker.authenticate(this.cryptoHelper.cryptoObject);
        }
    }
}
