/*
 * Broadcast receiver whose only job is to finish the PrimeActivity it was created with.
 */
package com.teltenia.prime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the Prime screen on the "receiver_finish" broadcast it registers for.
 */
class FinishReceiver extends BroadcastReceiver {
    final PrimeActivity activity;

    FinishReceiver(PrimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any delivered intent finishes the screen; its contents are not checked.
        activity.finish();
    }
}
