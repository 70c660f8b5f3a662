/*
 * Holds the unlocker for the crypto helper; CryptoInitThread casts its callback to this type so it
 * can call authenticate.
 */
package com.teltenia.launcher.locker;

class FingerprintCryptoCallback implements CryptoCallback {
    final FingerprintUnlocker unlocker;

    FingerprintCryptoCallback(FingerprintUnlocker unlocker) {
        this.unlocker = unlocker;
    }
}
