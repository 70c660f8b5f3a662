package com.teltenia.launcher;

import android.util.Property;

public enum Axis {
    X, Y;

    static Property xProperty = new TranslationXProperty(null, null);
    static Property yProperty = new TranslationYProperty(null, null);

    /**
     * Any value other than Y, null included, gets xProperty.
     */
    public static Property getProperty(Axis a) {
        return a == Y ? yProperty : xProperty;
    }
}
