package com.teltenia.launcher;

/**
 * The settings a LauncherViewPropertyAnimator has been given and hands on when it starts.
 */
enum AnimatedProperty {
    ALPHA, START_DELAY, DURATION, INTERPOLATOR
}
