/*
 * Ends a play-time countdown started by ConfigTimerReceiver. It shrinks the service's allowed
 * packages to this app alone, broadcasts the times-up action, and clears started so that a new
 * countdown may begin.
 */
package com.teltenia.kidzone;

import android.content.Intent;
import android.os.Handler;

import app.launcher.util.CommonUtils;

class TimesUpRunnable implements Runnable{
    final ConfigTimerReceiver receiver;
    final Handler handler;

    TimesUpRunnable(ConfigTimerReceiver configtimerreceiver, Handler handler1)
    {
        receiver = configtimerreceiver;
        handler = handler1;
    }

    public void run()
    {
        receiver.service.allowedPackages.clear();
        receiver.service.allowedPackages.add(receiver.service.getPackageName());
        receiver.service.sendBroadcast(new Intent("com.teltenia.kidszone.ACTION_TIMES_UP"));
        // Drops any other pending post of this runnable on the handler.
        handler.removeCallbacks(this);
        receiver.service.started = false;
        CommonUtils.newBuilderOf("handler time up").append(receiver.service.allowedPackages.size()).toString();
    }
}
