/*
 * Two transition kinds, LINEAR and RADIAL, with no attached behavior.
 */
package com.teltenia.slidingmenu;

public enum TransitionType {
    LINEAR,
    RADIAL
}
