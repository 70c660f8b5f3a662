/*
 * First of two steps, paired with PreviewSyncCallback: it sleeps sleepMs, then hands the task and
 * the request to EditModePagedView.loadPreviews.
 */
package com.teltenia.launcher;

/**
 * Background step of a widget page load: waits the page's delay, then draws its previews.
 */
class PreviewLoadCallback implements ItemBinder {
    final EditModePagedView editView;
    final int sleepMs;

    PreviewLoadCallback(EditModePagedView editView, int sleepMs) {
        this.editView = editView;
        this.sleepMs = sleepMs;
    }

    @Override
    public void bindItem(AsyncLoadTask loadTask, LoadRequest request) {
        try {
            // An interrupt ends the wait early, and loadPreviews still runs.
            Thread.sleep(sleepMs);
        } catch (InterruptedException e) {
            // a cancelled task stops in loadPreviews
        }
        editView.loadPreviews(loadTask, request);
    }
}
