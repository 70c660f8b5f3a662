/*
 * Wraps activity.finish() in a Runnable so closing the activity can be handed to any API that
 * accepts one.
 */
package com.example.search;

class FinishActivityRunnable implements Runnable {
    final SearchActivity activity;

    FinishActivityRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
