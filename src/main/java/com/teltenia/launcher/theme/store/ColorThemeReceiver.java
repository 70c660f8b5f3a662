package com.teltenia.launcher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A colour theme was applied: the installed tab shows it as the current theme.
 */
class ColorThemeReceiver extends BroadcastReceiver {
    final ThemeTabActivity activity;

    ColorThemeReceiver(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.installedView.setSelected(true);
    }
}
