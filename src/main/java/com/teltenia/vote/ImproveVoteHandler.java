/*
 * Turns message codes into work for the tabbed vote screen, on the thread that created it. Codes
 * 1001 to 1003 bind the matching question into its tab, and 1000 closes the screen.
 */
package com.teltenia.vote;

import android.os.Handler;
import android.os.Message;

class ImproveVoteHandler extends Handler {
    final ImproveVoteActivity activity;

    ImproveVoteHandler(ImproveVoteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1001) {
            activity.question1.bindView(activity.tabView1);
        } else if (msg.what == 1002) {
            activity.question2.bindView(activity.tabView2);
        } else if (msg.what == 1003) {
            activity.question3.bindView(activity.tabView3);
        } else if (msg.what == 1000) {
            activity.finish();
        }
    }
}
