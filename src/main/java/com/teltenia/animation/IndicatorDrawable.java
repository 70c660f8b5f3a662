/*
 * Holds five per-slot values, each starting at 1.0, which ArrayValueListener overwrites.
 */
package com.teltenia.animation;

public class IndicatorDrawable extends BaseIndicatorDrawable {
    float[] values = new float[]{1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
}
