/*
 * onReceive ignores the intent's action and reads the fragment's created flag and current activity
 * on every broadcast.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the screen when the display turns off, while the fragment is created.
 */
class DrawerStyleScreenOffReceiver extends BroadcastReceiver {
    final DrawerStylePreFragment fragment;

    DrawerStyleScreenOffReceiver(DrawerStylePreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = fragment.getActivity();
        // getActivity gives null once the fragment is detached, so both checks must pass before
        // finish is called.
        if (fragment.created && activity != null) {
            activity.finish();
        }
    }
}
