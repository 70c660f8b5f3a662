/*
 * Wraps one drawable as the only level-0 entry of a level list and always reports zero padding.
 * Views using it therefore get no padding from the wrapped drawable.
 */
package com.teltenia.launcher;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;

class ZeroPaddingLevelDrawable extends LevelListDrawable {
    public ZeroPaddingLevelDrawable(Drawable delegate) {
        super();
        addLevel(0, 0, delegate);
        setLevel(0);
    }

    @Override
    public boolean getPadding(Rect padding) {
        padding.set(0, 0, 0, 0);
        return true;
    }
}
