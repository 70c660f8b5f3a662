/*
 * LinearLayout that satisfies ItemProvider while holding no items: reset does nothing and size
 * always reports zero.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EditModeSettingLayoutView extends LinearLayout implements ItemProvider{
    public EditModeSettingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void reset() {
    }

    @Override
    public int size() {
        return 0;
    }
}
