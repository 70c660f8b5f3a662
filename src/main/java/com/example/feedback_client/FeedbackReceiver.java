/*
 * Receives the service's update broadcasts in MainActivity and puts the reply entries from the
 * data extra at the top of historyList. It then stores the largest timestamp in the list under the
 * cache key time, which PeriodicSyncThread sends with each poll, and refreshes the list view.
 */
package com.example.feedback_client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.search.SearchDataUtils;

import app.info.ListItem;

import java.util.List;

class FeedbackReceiver extends BroadcastReceiver {
    final MainActivity activity;

    FeedbackReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (GetFeedBackService.updateAction.equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("data");
            // A missing or empty data extra is ignored, so neither the list nor the stored time
            // changes.
            if (stringExtra != null && !stringExtra.equals("")) {
                this.activity.historyList.addAll(0, SearchDataUtils.parseHistoryJson(stringExtra));
                if (!this.activity.historyList.isEmpty()) {
                    // Remember the newest message time for the next sync
                    long j = 0;
                    for (ListItem listItem : (List<ListItem>) this.activity.historyList) {
                        // Scans the whole list, not only the new entries; for timestamps 5, 9 and
                        // 7 the value 9 is stored, and 0 remains only if no timestamp is above 0.
                        if (j < listItem.timestamp) {
                            j = listItem.timestamp;
                        }
                    }
                    this.activity.cacheEditor.putLong("time", j).commit();
                }
                this.activity.messageAdapter.notifyDataSetChanged();
            }
        }
    }
}
