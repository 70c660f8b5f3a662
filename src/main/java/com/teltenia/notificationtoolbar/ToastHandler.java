/*
 * Runs on the looper of the thread that creates it and turns two message codes into calls on one
 * toast view: show animates it in, hide starts its exit.
 */
package com.teltenia.notificationtoolbar;

import android.os.Handler;
import android.os.Message;

/** Message 1 (sent by show) animates the toast in; message 2, once it has been read, hides it. */
class ToastHandler extends Handler {
    static final int MSG_SHOW = 1;
    static final int MSG_HIDE = 2;
    /** How long the toast stays after its entry animation. */
    static final long SHOW_TIME = 1500L;

    final CleanToastView view;

    ToastHandler(CleanToastView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SHOW) {
            view.animateIn();
        } else if (msg.what == MSG_HIDE) {
            view.hide();
        }
    }

    /** Queues the hide once, whichever entry listener calls first. */
    static void hideLater(CleanToastView view) {
        // Removing first leaves at most one pending hide, timed from the latest call, when both
        // entry listeners or repeated ends arrive.
        view.handler.removeMessages(MSG_HIDE);
        view.handler.sendEmptyMessageDelayed(MSG_HIDE, SHOW_TIME);
    }
}
