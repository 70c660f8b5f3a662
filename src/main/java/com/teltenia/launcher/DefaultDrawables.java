/*
 * Holds the resource ids of the white and transparent drawables as package-visible fields.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.coom.R;

public class DefaultDrawables {
    int whiteDrawable = R.drawable.white;
    int transparentDrawable = R.drawable.transparent;

    public DefaultDrawables() {};
}
