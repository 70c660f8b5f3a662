/*
 * Mutable per-cell drawing values that animator listeners write and the pattern view reads when it
 * redraws.
 */
package com.teltenia.launcher.locker;

import android.animation.ValueAnimator;

public class CellAnimState {
    public float alpha = 1.0f;
    public ValueAnimator animator;
    public float radius;
    public float scale = 1.0f;
    public float offset = 0.0f;
    /**
     * Both translations start at Float.MIN_VALUE, the smallest positive float, rather than zero.
     */
    public float translateX = Float.MIN_VALUE;
    public float translateY = Float.MIN_VALUE;
}
