/*
 * Submits the activity's pending feedbackItems as JSON on a background thread and reports the
 * result to MainActivityHandler: 100 when submitToServer returns true, 200 when it returns false
 * or throws.
 */
package com.example.feedback_client;

import android.os.Message;

class FeedbackSendThread extends Thread {
    final MainActivity activity;

    FeedbackSendThread(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            if (this.activity.submitToServer(this.activity.buildFeedbackJson(this.activity.feedbackItems))) {
                message.what = 100;
            } else {
                message.what = 200;
            }
        } catch (Exception e) {
            e.printStackTrace();
            new StringBuilder().append(e);
            message.what = 200;
        } finally {
            // The finally block empties feedbackItems after success, failure or exception, so the
            // next submission starts from an empty list.
            this.activity.feedbackItems.clear();
        }
        this.activity.handler.sendMessage(message);
    }
}
