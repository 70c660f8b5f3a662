/*
 * Animation property that reads a View's X scale and writes one Float to both its X and Y scale,
 * so a single animator scales the view uniformly.
 */
package com.teltenia.launcher;

import android.util.Property;
import android.view.View;

final class ScaleXYProperty extends Property {
    
    @Override
    public Object get(Object obj)
    {
        // Only X is reported, so a Y scale that differs from X is not reflected.
        return Float.valueOf(((View)obj).getScaleX());
    }
    
    @Override
    public void set(Object obj, Object value)
    {
        obj = (View)obj;
        value = (Float)value;
        ((View) (obj)).setScaleX(((Float) (value)).floatValue());
        ((View) (obj)).setScaleY(((Float) (value)).floatValue());
    }
    
    ScaleXYProperty(Class class1, String s)
    {
        super(class1, s);
    }
    
}
