/*
 * Builds an empty TouchFrameLayout and installs NoOpClickListener as its click handler, which also
 * makes the view clickable.
 */
package com.teltenia.kkwidget;

import android.content.Context;

import com.teltenia.launcher.TouchFrameLayout;

/**
 * Stand-in for the ad tile (widget 8084). Ad services are not rebuilt here: the tile stays empty
 * and a tap does nothing.
 */
public class AdDialogHost extends TouchFrameLayout {

    public AdDialogHost(Context context) {
        super(context);
        setOnClickListener(new NoOpClickListener(this));
    }
}
