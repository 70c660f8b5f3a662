/*
 * A single method that a file-screen fragment calls to have its host run a task on the UI thread.
 */
package com.battery.activities;

/**
 * What a fragment of the file screen asks of its host: to run work on the UI thread.
 */
public interface FragmentCallback {
    void runOnUi(Runnable runnable);
}
