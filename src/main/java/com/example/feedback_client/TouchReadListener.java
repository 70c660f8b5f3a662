/*
 * Marks every message in historyList as read (selected true) on any touch of the view it is
 * attached to, then refreshes the list so unread server replies lose their highlight. Returning
 * false leaves the touch unconsumed for the view's own handling.
 */
package com.example.feedback_client;

import android.view.MotionEvent;
import android.view.View;

import app.info.ListItem;

class TouchReadListener implements View.OnTouchListener {
    final MainActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        for (int i = 0; i < this.activity.historyList.size(); i++) {
            ((ListItem) this.activity.historyList.get(i)).selected = true;
        }
        this.activity.messageAdapter.notifyDataSetChanged();
        return false;
    }

    TouchReadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
