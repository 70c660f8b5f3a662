/*
 * Writes FavoriteManager's queued launches to the database off the main thread; noteLaunch starts
 * it once more than three launches are queued.
 */
package com.teltenia.launcher.cache;

import android.content.ComponentName;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FavoriteFlushTask extends AsyncTask<Void, Void, Void> {
    final FavoriteManager manager;
    List pendingComponents;

    FavoriteFlushTask(FavoriteManager favoriteManager) {
        this.manager = favoriteManager;
    }

    /**
     * Runs on the thread that calls execute, before the background work. It copies and then
     * empties the shared queue, so launches noted later go into the next batch.
     */
    protected void onPreExecute() {
        this.pendingComponents = new ArrayList(this.manager.pending);
        this.manager.pending.clear();
    }

    protected Void doInBackground(Void... params) {
        Iterator it = this.pendingComponents.iterator();
        while (it.hasNext()) {
            ComponentName component = (ComponentName) it.next();
            this.manager.recordLaunch(component.flattenToString(), component.getPackageName());
        }
        this.manager.flushDone = true;
        return null;
    }
}
