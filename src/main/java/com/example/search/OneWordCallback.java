/*
 * Receives the daily-sentence response. A non-empty reply is cached to OneWord.txt and parsed; its
 * date is stored as "downTime" in the activity's preferences, and it is shown through
 * TextAndImageRunnable. An empty reply makes it parse the query string given at construction
 * instead, and post that sentence's text and image as two separate UI-thread tasks. When both
 * strings are empty, nothing happens.
 */
package com.example.search;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.search.model.OneWordInfo;
import com.example.search.utils.AppUtils;
import com.example.search.utils.ResponseCallback;

class OneWordCallback implements ResponseCallback {
    final SearchActivity activity;
    final String query;

    OneWordCallback(SearchActivity searchActivity, String str) {
        this.activity = searchActivity;
        this.query = str;
    }

    @Override
    public void onResponse(String str, int i) {
        SearchActivity searchActivity;
        Runnable runnable;
        if (!TextUtils.isEmpty(str)) {
            // The raw reply is cached before it is parsed.
            AppUtils.writeFile(str, "OneWord.txt");
            OneWordInfo parseDailySentence = SearchDataUtils.parseDailySentence(str);
            SharedPreferences.Editor edit = this.activity.prefs.edit();
            edit.putString("downTime", parseDailySentence.getDate());
            // commit stores the date synchronously on the thread that called this method.
            edit.commit();
            searchActivity = this.activity;
            runnable = new TextAndImageRunnable(this, parseDailySentence);
        } else if (!TextUtils.isEmpty(this.query)) {
            // fall back to the cached sentence
            final OneWordInfo parseDailySentence2 = SearchDataUtils.parseDailySentence(this.query);
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.sentenceText.setText(parseDailySentence2.getSentence());
                }
            });
            searchActivity = this.activity;
            runnable = new ImageOnlyRunnable(this, parseDailySentence2);
        } else {
            return;
        }
        // Both branches post their runnable here; the second branch has already posted the text
        // update, so the text task runs before the image request.
        searchActivity.runOnUiThread(runnable);
    }
}
