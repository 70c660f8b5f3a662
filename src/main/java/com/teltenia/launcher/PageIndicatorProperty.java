/*
 * Property adapter that lets an animator read and write PageIndicator.animatedValue. Each set
 * unboxes an Integer and invalidates the indicator so the new value is redrawn.
 */
package com.teltenia.launcher;

import android.util.Property;

final class PageIndicatorProperty extends Property {
    @Override
    public Object get(Object object) {
        return ((PageIndicator)object).animatedValue;
    }

    @Override
    public void set(Object object, Object value) {
        PageIndicator _this = (PageIndicator)object;
        // The value must be an Integer; any other type fails on the cast.
        _this.animatedValue = ((Integer)value).intValue();
        _this.invalidate();
    }

    PageIndicatorProperty(Class class_, String s) {
        super(class_, s);
    }
}
