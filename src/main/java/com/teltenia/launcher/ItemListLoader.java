/*
 * Loads search results for the query field on a background thread and returns them in a fresh
 * list. The constructor flags a content change, so the first onStartLoading forces a load.
 * Stopping the loader cancels any load in progress.
 */
package com.teltenia.launcher;

import android.content.AsyncTaskLoader;
import android.content.Context;

import app.search.core.ItemSearcher;

import java.util.ArrayList;

class ItemListLoader extends AsyncTaskLoader {
    /**
     * Set before the load runs; null or empty gives an empty result without searching.
     */
    String query;
    Context context;

    @Override
    public void deliverResult(Object data) {
        super.deliverResult((ArrayList) data);
    }

    @Override
    public Object loadInBackground() {
        ArrayList tempList = new ArrayList();
        tempList.clear();
        if (query != null && !"".equals(query)) {
            try {
                ItemSearcher.getInstance(context).search(query, tempList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tempList;
    }

    @Override
    protected Object onLoadInBackground() {
        return (ArrayList) super.onLoadInBackground();
    }

    public ItemListLoader(Context context) {
        super(context);
        this.context = context;
        // The loader has not started yet, so this only sets the changed flag, which
        // takeContentChanged later consumes.
        onContentChanged();
    }

    @Override
    protected boolean onCancelLoad() {
        return super.onCancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
    }

    @Override
    protected void onStartLoading() {
        // A new load starts only when content changed since the last check.
        if (takeContentChanged()) {
            forceLoad();
        }
        super.onStartLoading();
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        cancelLoad();
    }
}
