package com.teltenia.slidingmenu;

/**
 * Clockwise rotation steps.
 */
public enum Rotation {
    /**
     * Each constant's ordinal times 90 gives its clockwise angle in degrees.
     */
    CW_0,
    CW_90,
    CW_180,
    CW_270
}
