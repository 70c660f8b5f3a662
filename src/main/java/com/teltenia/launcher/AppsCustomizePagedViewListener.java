/*
 * Answers each onResult call, whatever its name and value, by posting a new AppsIndexRunnable
 * wrapping this listener onto the held view.
 */
package com.teltenia.launcher;

import app.threads.ResultCallback;

class AppsCustomizePagedViewListener implements ResultCallback {
    final AppsCustomizePagedView view;

    AppsCustomizePagedViewListener(AppsCustomizePagedView appscustomizepagedview) {
        this.view = appscustomizepagedview;
    }

    @Override
    public void onResult(String name, int value) {
        view.post(new AppsIndexRunnable(this));
    }
}
