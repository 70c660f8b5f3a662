/*
 * The constructor opens the Android key store and makes an AES/CBC/PKCS7 cipher that is not yet
 * bound to a key. initCipher binds it, and it needs the key that generateKey makes sure exists, so
 * generateKey must come first. createCryptoObject swaps in a fresh cipher for each new attempt.
 * close drops the cipher, crypto object and key store references.
 */
package com.teltenia.launcher.locker;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * The cipher that a fingerprint authentication is bound to: an AES key in the Android key store
 * that needs the user's finger. Made on a background thread (CryptoInitThread), which then starts
 * authentication through the callback.
 */
@TargetApi(Build.VERSION_CODES.M)
class FingerprintCipherHelper {
    private static final String KEY_NAME = "launcher_fingerprint_key";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    FingerprintManager.CryptoObject cryptoObject;
    private Cipher cipher;
    private KeyStore keyStore;

    FingerprintCipherHelper(CryptoCallback callback) throws Exception {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android key store must be loaded with load(null) before any alias can be read.
        keyStore.load(null);
        // cryptoObject wraps the same cipher that the field holds, so initCipher on the field also
        // prepares cryptoObject.
        cryptoObject = new FingerprintManager.CryptoObject(Cipher.getInstance(TRANSFORMATION));
        cipher = cryptoObject.getCipher();
        new CryptoInitThread(this, "FingerprintCipherHelper", callback).start();
    }

    void generateKey() throws Exception {
        // An existing key is tried first; if the cipher initialises with it, the key is kept and
        // nothing is generated.
        if (keyStore.containsAlias(KEY_NAME)) {
            try {
                Cipher.getInstance(TRANSFORMATION).init(Cipher.ENCRYPT_MODE, keyStore.getKey(KEY_NAME, null));
                return;
            } catch (KeyPermanentlyInvalidatedException e) {
                // A permanently invalidated key is deleted and replaced below. Any other failure
                // propagates to the caller.
                keyStore.deleteEntry(KEY_NAME);
            }
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build());
        generator.generateKey();
    }

    void initCipher() throws Exception {
        Key key = keyStore.getKey(KEY_NAME, null);
        // Fails when no key exists, which is why generateKey must have run first.
        cipher.init(Cipher.ENCRYPT_MODE, key);
    }

    /** A fresh cipher on the same key, for another attempt; null when none can be made. */
    FingerprintManager.CryptoObject createCryptoObject() {
        try {
            // A new cipher is made every time, so each attempt has its own.
            cipher = Cipher.getInstance(TRANSFORMATION);
            initCipher();
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
        } catch (Exception e) {
            // Any failure, such as a key invalidated in the meantime, clears cryptoObject so the
            // caller gets null.
            cryptoObject = null;
        }
        return cryptoObject;
    }

    void close() {
        // After this, generateKey and initCipher have no key store left to use.
        cryptoObject = null;
        cipher = null;
        keyStore = null;
    }
}
