/*
 * Pairs a loaded Typeface with its style flag, as FontLoadTask builds them and FontListAdapter
 * applies them.
 */
package com.teltenia.launcher.setting.sub;

import android.graphics.Typeface;

class TypefaceEntry {
    Typeface typeface;
    int style;

    public TypefaceEntry(final FontListPreference fontListPreference, Typeface tf, int style) {
        this.typeface = tf;
        this.style = style;
    }
}
