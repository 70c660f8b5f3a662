/*
 * When run, starts the stored intent from the stored context; a failed start, such as an
 * ActivityNotFoundException, prints its stack trace instead of propagating.
 */
package com.teltenia.launcher.setting.pref;

import android.content.Context;
import android.content.Intent;

final class StartActivityLaterRunnable implements Runnable {
    final Context context;
    final Intent intent;
    StartActivityLaterRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
    @Override
    public void run() {
        try {
            this.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
