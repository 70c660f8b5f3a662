/*
 * Holds one grid entry: its preview layout, its theme key, whether it is applied, an optional
 * pre-inflated preview view, and whether to inflate it with the theme package's inflater.
 */
package com.teltenia.kkwidget.clock;

import android.view.View;

public class ClockThemeItem {
    int layoutRes;

    String key;
    boolean applied;

    View view;

    boolean useAltInflater;

    public ClockThemeItem(int layoutRes, String key, boolean applied, boolean useAltInflater) {
        this.layoutRes = layoutRes;
        this.key = key;
        this.applied = applied;
        this.useAltInflater = useAltInflater;
    }

    public void setView(View view) {
        this.view = view;
    }
}
