/*
 * Writes all of FavoriteManager's queued launches on a background thread when syncPending is
 * called, with no minimum batch size.
 */
package com.teltenia.launcher.cache;

import android.content.ComponentName;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FavoriteSyncTask extends AsyncTask<Void, Void, Void> {
    final FavoriteManager manager;
    List pendingComponents;

    FavoriteSyncTask(FavoriteManager favoriteManager) {
        this.manager = favoriteManager;
    }

    /**
     * Copies and then empties the shared queue on the calling thread, so the background loop works
     * on a fixed batch.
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
