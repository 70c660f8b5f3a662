/*
 * Runs a LoadRequest's first stage on a background thread and its second stage on the main thread,
 * passing this task to each stage.
 */
package com.teltenia.launcher;

import android.os.AsyncTask;

class AsyncLoadTask extends AsyncTask {
    int requestId;
    int mode;

    @Override
    protected Object doInBackground(Object[] arr) {
        // Exactly one request is expected.
        if (arr.length != 1)
            return null;
        else {
            ((LoadRequest[])arr)[0].first.bindItem(this,((LoadRequest[])arr)[0]);
            return ((LoadRequest[])arr)[0];
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        ((LoadRequest)o).second.bindItem(this,((LoadRequest)o));
    }

    AsyncLoadTask(int requestId,WidgetLoadStage stage) {
        this.requestId = requestId;
        mode = 0;
    }
}
