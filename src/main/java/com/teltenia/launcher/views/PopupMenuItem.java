/*
 * Immutable description of one options-menu row: its title and icon resource ids, plus the action
 * run on both tap and long press.
 */
package com.teltenia.launcher.views;

import android.view.View;

public class PopupMenuItem {

    final int titleResId;
    final int iconResId;
    final View.OnLongClickListener longClickListener;

    public PopupMenuItem(
            int titleResId,
            int iconResId,
            int colorResId,
            View.OnLongClickListener longClickListener) {
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.longClickListener = longClickListener;
    }
}
