package com.teltenia.launcher;

/**
 * Properties that can be animated.
 */
enum AnimProperty {

    /**
     * View properties; the four entries after the blank line set timing and layer use.
     */
    TRANSLATION_X,
    TRANSLATION_Y,
    SCALE_X,
    SCALE_Y,
    ROTATION_Y,
    ALPHA,

    START_DELAY,
    DURATION,
    INTERPOLATOR,
    WITH_LAYER
}
