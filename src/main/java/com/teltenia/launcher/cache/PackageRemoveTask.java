/*
 * Deletes one package's launch records on a background thread for FavoriteManager.removePackage;
 * the true or false result of removeByPackage is dropped.
 */
package com.teltenia.launcher.cache;

import android.os.AsyncTask;

class PackageRemoveTask extends AsyncTask<Void, Void, Void> {
    final FavoriteManager manager;
    final String packageName;

    PackageRemoveTask(FavoriteManager favoriteManager, String str) {
        this.manager = favoriteManager;
        this.packageName = str;
    }

    protected Void doInBackground(Void... params) {
        this.manager.removeByPackage(this.packageName);
        return null;
    }
}
