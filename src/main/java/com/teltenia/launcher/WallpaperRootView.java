/*
 * Root layout of the wallpaper picker that passes the bottom system-window inset to the activity
 * as strip padding. Its context must be a WallpaperPickerActivity.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WallpaperRootView extends RelativeLayout {
    private final WallpaperPickerActivity pickerActivity;

    public WallpaperRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pickerActivity = (WallpaperPickerActivity) context;
    }

    public WallpaperRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pickerActivity = (WallpaperPickerActivity) context;
    }

    @Override
    protected boolean fitSystemWindows(Rect ins) {
        pickerActivity.setBottomPadding(ins.bottom);
        return true;
    }
}
