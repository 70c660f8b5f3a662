/*
 * AsyncTask that reads the favourites preference string and resolves it to installed activities in
 * the background. On the UI thread it then stores the raw string and the list on the owner and
 * passes both to its adapter. The string is kept in a field so the UI step publishes exactly the
 * value the list was built from.
 */
package com.teltenia.slidingmenu;

import android.os.AsyncTask;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;

/**
 * Reads the saved favourite apps and resolves them off the UI thread, then hands them to the
 * favourites row.
 */
class BindConnection extends AsyncTask<Void, Void, ArrayList> {
    final FavoriteAppContainerView owner;
    private String favoriteValue;

    BindConnection(FavoriteAppContainerView owner) {
        this.owner = owner;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        favoriteValue = LauncherPrefs.getSidebarFavoriteApp(owner.context);
        return AppLaunchUtils.resolveInstalledActivities(owner.context, favoriteValue);
    }

    @Override
    protected void onPostExecute(ArrayList apps) {
        owner.favoriteValue = favoriteValue;
        owner.appInfos = apps;
        owner.appAdapter.setApps(apps, favoriteValue);
    }
}
