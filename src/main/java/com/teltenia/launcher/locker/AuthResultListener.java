/*
 * Empty marker type; FingerprintUnlocker keeps listeners of this type weakly and casts them to its
 * handler class before calling them.
 */
package com.teltenia.launcher.locker;

public interface AuthResultListener {
}
