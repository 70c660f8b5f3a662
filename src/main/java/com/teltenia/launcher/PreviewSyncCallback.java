/*
 * Second step after PreviewLoadCallback. The task leaves editView.loadTasks before
 * onSyncWidgetPageItems binds the request, so the page no longer lists it as running.
 */
package com.teltenia.launcher;

/**
 * Main-thread step of a widget page load: the finished task leaves the running list and its
 * previews go to the page.
 */
class PreviewSyncCallback implements ItemBinder {
    final EditModePagedView editView;

    PreviewSyncCallback(EditModePagedView editView) {
        this.editView = editView;
    }

    @Override
    public void bindItem(AsyncLoadTask loadTask, LoadRequest request) {
        editView.loadTasks.remove(loadTask);
        editView.onSyncWidgetPageItems(request);
    }
}
