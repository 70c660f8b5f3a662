/*
 * Empty marker type for the crypto helper's callback; CryptoInitThread casts it to
 * FingerprintCryptoCallback to reach the unlocker.
 */
package com.teltenia.launcher.locker;

public interface CryptoCallback {
}
