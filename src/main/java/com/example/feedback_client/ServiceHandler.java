/*
 * Handles the service's request results. For code 1, a non-empty responseBody starts
 * ChatHistoryLoadRunnable to merge it into the history file, and an empty body stops the service.
 * For code 2, a non-empty body goes to MainActivity as an updateAction broadcast in the data
 * extra.
 */
package com.example.feedback_client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {
    final GetFeedBackService service;

    ServiceHandler(GetFeedBackService getFeedBackService) {
        this.service = getFeedBackService;
    }

    @Override
    public void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            if (i == 2) {
                Intent intent = new Intent(GetFeedBackService.updateAction);
                if (this.service.responseBody != null && !this.service.responseBody.equals("")) {
                    intent.putExtra("data", this.service.responseBody);
                    this.service.sendBroadcast(intent);
                }
            }
        } else if (this.service.responseBody == null || this.service.responseBody.equals("")) {
            this.service.stopSelf();
        } else {
            new Thread(new ChatHistoryLoadRunnable(this)).start();
        }
    }
}
