/*
 * AsyncTask that computes the used-memory ratio and the free-memory text off the UI thread. On the
 * UI thread it then writes the percentage to the bar and one label, writes the free text to the
 * other, and stamps lastUpdateTime.
 */
package com.teltenia.slidingmenu;

import android.os.AsyncTask;

import com.teltenia.cleanupwidget.MemoryUtils;

/**
 * Reads the memory figures off the UI thread, then shows the used share on the panel's bar and
 * texts.
 */
class ListParser extends AsyncTask<Void, Void, String> {
    final CleanupToolView view;

    ListParser(CleanupToolView view) {
        this.view = view;
    }

    @Override
    protected String doInBackground(Void... params) {
        long total = MemoryUtils.getTotalMemory();
        long available = MemoryUtils.getAvailableMemory(view.context);
        // The ratio is stored on the view rather than returned, and a zero total gives 0. Example:
        // total 4000 and available 1000 give 0.75, shown as 75%.
        view.usedRatio = total > 0 ? (total - available) / (float) total : 0f;
        return MemoryUtils.getFreeMemoryText(view.context);
    }

    @Override
    protected void onPostExecute(String freeText) {
        int percent = Math.round(view.usedRatio * 100);
        // Each view may be null, and a missing one is skipped.
        if (view.memoryProgress != null) {
            view.memoryProgress.setProgress(percent);
        }
        if (view.usedMemText != null) {
            view.usedMemText.setText(percent + "%");
        }
        if (view.lastMemText != null) {
            view.lastMemText.setText(freeText);
        }
        view.lastUpdateTime = System.currentTimeMillis();
    }
}
