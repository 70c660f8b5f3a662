/*
 * A one-value enum: Applications is the only target there is.
 */
package com.teltenia.launcher;

/**
 * The content an all-apps panel shows.
 */
public enum PageTarget {
    Applications
}
