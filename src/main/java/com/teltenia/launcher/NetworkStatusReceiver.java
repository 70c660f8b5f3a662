/*
 * Shows or hides the Launcher's wifi indicator on each broadcast that has an action, depending on
 * whether the wifi network is connected.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

class NetworkStatusReceiver extends BroadcastReceiver {
    final Launcher launcher;

    NetworkStatusReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are ignored; which action arrived is not checked further.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Any failure, such as a missing connectivity service or null wifi network info, is
        // swallowed and leaves the indicator as it was.
        try {
            ConnectivityManager manager = (ConnectivityManager) this.launcher.getSystemService("connectivity");
            // 1: wifi network type
            NetworkInfo info = manager.getNetworkInfo(1);
            if (info.isConnected()) {
                this.launcher.wifiIndicator.setVisibility(View.VISIBLE);
            } else {
                this.launcher.wifiIndicator.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
