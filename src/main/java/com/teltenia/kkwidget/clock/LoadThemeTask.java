/*
 * Builds the theme list for ClockSettingActivity off the UI thread. Back on the UI thread it hides
 * the progress bar, inflates each preview, replaces the adapter and attaches it to the grid.
 */
package com.teltenia.kkwidget.clock;

import android.os.AsyncTask;
import android.view.View;

import com.teltenia.launcher.util.AppLaunchUtils;

class LoadThemeTask extends AsyncTask {
    final ClockSettingActivity activity;

    LoadThemeTask(ClockSettingActivity activity, ThemeClickRunnable ignored) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        ClockSettingActivity.addDefaultThemes(activity);
        // External themes are read only when the theme package is installed.
        if (AppLaunchUtils.isPackageInstalled(activity, "com.teltenia.kkwidget.kkclockwidgettheme")) {
            ClockSettingActivity.addExternalThemes(activity);
        }

        return activity.themeItems;
    }

    @Override
    protected void onPostExecute(Object o) {
        activity.progressBar.setVisibility(View.GONE);
        for (Object obj : activity.themeItems) {
            ClockThemeItem themeItem = (ClockThemeItem) obj;
            // Each preview is inflated once here so the adapter can reuse it instead of inflating
            // it in every getView call.
            themeItem.setView((themeItem.useAltInflater ? activity.themeInflater : activity.inflater).inflate(themeItem.layoutRes, null));
        }
        if (activity.adapter != null) {
            activity.adapter.release();
        }
        activity.adapter = new ClockThemeAdapter(activity.inflater, activity.themeItems, activity.themeInflater);

        activity.gridView.setAdapter(activity.adapter);
        super.onPostExecute(o);
    }
}
