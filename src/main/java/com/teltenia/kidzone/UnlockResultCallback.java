/*
 * Receives the outcome of an unlock attempt: onSuccess on a match, onFailure otherwise.
 */
package com.teltenia.kidzone;

public interface UnlockResultCallback{
    public abstract void onSuccess();
    public abstract void onFailure();
}
