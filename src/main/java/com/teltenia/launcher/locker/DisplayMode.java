/*
 * The three modes a pattern can be shown in: correct, animating, or wrong.
 */
package com.teltenia.launcher.locker;

public enum DisplayMode {

    Correct,
    Animate,
    Wrong
}
