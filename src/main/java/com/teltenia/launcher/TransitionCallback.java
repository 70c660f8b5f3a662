/*
 * Interface with one callback, run once a container transition completes.
 */
package com.teltenia.launcher;

/**
 * Told when a container transition has finished.
 */
interface TransitionCallback {
    void onTransitionComplete();
}
