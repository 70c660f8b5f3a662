/*
 * Polls the server for replies while the service's running flag is true. Each pass rebuilds
 * requestParams with the uid, the product name and the last message time from the cache
 * preferences, and sends them through sendReplyRequest with code 2, the value ServiceHandler turns
 * into a broadcast to the activity. It then sleeps for refreshInterval.
 */
package com.example.feedback_client;

import com.example.search.SearchDataUtils;

import org.json.JSONException;

class PeriodicSyncThread extends Thread {
    final GetFeedBackService service;

    PeriodicSyncThread(GetFeedBackService getFeedBackService) {
        this.service = getFeedBackService;
    }

    @Override
    public void run() {
        while (this.service.running) {
            try {
                this.service.cachePrefs = this.service.getSharedPreferences("cache", 0);
                try {
                    this.service.requestParams.put("uid", SearchDataUtils.getUid());
                    this.service.requestParams.put("product_name", MainActivity.productName);
                    // Falls back to 0 when no time has been stored yet; FeedbackReceiver updates
                    // this key with the newest timestamp it has seen.
                    this.service.requestParams.put("time", this.service.cachePrefs.getLong("time", 0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.service.sendReplyRequest(this.service.requestParams.toString(), 2);
                Thread.sleep(this.service.refreshInterval);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
    }
}
