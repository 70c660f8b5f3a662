/*
 * Animation property that writes a Float into a View's translationY. Its get returns null and
 * never reads the view.
 */
package com.teltenia.launcher;

import android.util.Property;
import android.view.View;

final class TranslationYProperty extends Property {

    TranslationYProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Object get(Object object) {
        View view = (View) object;
        return null;
    }

    @Override
    public void set(Object object, Object value)
    {
        ((View)object).setTranslationY(((Float)value).floatValue());
    }
}
