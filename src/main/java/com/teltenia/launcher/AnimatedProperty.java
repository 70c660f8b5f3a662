/*
 * An enum with only INTERPOLATOR, so the interpolator is the one setting tracked this way.
 */
package com.teltenia.launcher;

/**
 * The settings a LauncherViewPropertyAnimator hands on to the view's animator when it starts.
 */
enum AnimatedProperty {
    INTERPOLATOR
}
