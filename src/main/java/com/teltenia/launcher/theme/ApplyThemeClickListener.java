/*
 * Click handler that always broadcasts a color-theme setting change with a pref-change extra,
 * then, only if a preference changed or prime is unlocked, stores the built-in color theme as the
 * current theme and sets result -1 before finishing.
 */
package com.teltenia.launcher.theme;

import android.content.Intent;
import android.view.View;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class ApplyThemeClickListener implements View.OnClickListener {

    final ColorThemeConfigActivity activity;

    ApplyThemeClickListener(ColorThemeConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.teltenia.launcher.ACTION_COLOR_THEME_SETTING");
        intent.putExtra("EXTRA_PREF_CHANGE", true);
        activity.sendBroadcast(intent);
        // The broadcast above is sent whether or not this branch runs; when it is skipped, the
        // activity finishes without this handler setting a result or theme.
        if (activity.prefChanged || activity.primeUnlocked) {
            LauncherPrefs.setThemePackageName(activity, "com.teltenia.launcher.colortheme");
            LauncherPrefs.setThemeAppName(activity, activity.getResources()
                    .getString(R.string.android_color_theme));
            activity.setResult(-1);
        }
        activity.finish();
    }

}
