/*
 * Forwards a click to the fast-clean view through performClick, so that view's own listener, click
 * sound and accessibility event run as for a direct tap.
 */
package com.teltenia.slidingmenu;

import android.view.View;

/** A tap on the memory bar cleans, as a tap on the fast-clean part does. */
class AppInfo implements View.OnClickListener {
    final CleanupToolView view;
    final View fastCleanPart;

    AppInfo(CleanupToolView view, View fastCleanPart) {
        this.view = view;
        this.fastCleanPart = fastCleanPart;
    }

    @Override
    public void onClick(View v) {
        fastCleanPart.performClick();
    }
}
