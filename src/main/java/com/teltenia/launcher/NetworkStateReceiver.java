/*
 * Repaints the toolbar of the LauncherService it was built with: on every broadcast it stores
 * whether Wi-Fi is enabled, then asks the service to redraw.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * A connectivity or mobile-state change repaints the toolbar's Wi-Fi icons from the current
 * Wi-Fi state.
 */
class NetworkStateReceiver extends BroadcastReceiver {
    final LauncherService service;

    NetworkStateReceiver(LauncherService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A null WifiManager counts as Wi-Fi off; the field is written before refreshToolbar, so
        // the redraw reads the new state.
        service.wifiEnabled = wifi != null && wifi.isWifiEnabled();
        service.refreshToolbar();
    }
}
