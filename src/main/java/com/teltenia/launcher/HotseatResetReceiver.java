/*
 * Listens for the hotseat reset broadcast and resets the layout through the static
 * Hotseat.resetLayout; TextUtils.equals lets an intent with a null action simply not match.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class HotseatResetReceiver extends BroadcastReceiver {
    final Hotseat hotseat;

    HotseatResetReceiver(Hotseat hotseat) {
        this.hotseat = hotseat;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.teltenia.launcher.coom_reset_hotseat_layout_ACTION")) {
            Hotseat.resetLayout(this.hotseat);
        }
    }
}
