/*
 * Saves the activity's current hotWordIndex as the integer preference "count_hotwords" through
 * CommonUtils whenever this runnable is run.
 */
package com.example.search;

import app.launcher.util.CommonUtils;

class CountHotwordsRunnable implements Runnable {
    final SearchActivity activity;

    CountHotwordsRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonUtils.putIntPref(activity, "count_hotwords", activity.hotWordIndex);
    }
}
