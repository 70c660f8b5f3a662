/*
 * Keeps Wi-Fi and mobile data in line with the kid zone settings by reacting to system network
 * broadcasts. A Wi-Fi state change is checked against NetworkToggles.isWifiEnabled and undone if
 * the two disagree. While Wi-Fi is not connected, a connectivity change forces mobile data to the
 * stored "key_gprs_is_enable" flag. Null intents or actions are ignored, and any exception in the
 * connectivity branch is swallowed.
 */
package com.teltenia.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class SwitchLockReceiver extends BroadcastReceiver {

    public SwitchLockReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing state extra is read as disabling, so the disabling branch runs.
            final int wifiState = intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING);

            boolean connectFlag;
            switch(wifiState) {
                case WifiManager.WIFI_STATE_ENABLING:
                    // Wi-Fi that is turning on while the setting says off is switched back off; if
                    // the setting allows it, the change is left alone.
                    connectFlag = NetworkToggles.isWifiEnabled(context);
                    if (!connectFlag) {
                        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(connectFlag);
                    }
                    break;

                case WifiManager.WIFI_STATE_DISABLING:
                    // Wi-Fi that is turning off while the setting says on is switched back on.
                    connectFlag = NetworkToggles.isWifiEnabled(context);
                    if (connectFlag) {
                        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(connectFlag);
                    }
                    break;
            }
        }

        if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            try {
                ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo networkInfoWifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

                if (networkInfo == null) {
                    return;
                }

                // While Wi-Fi is connected no change is made, whatever network the broadcast
                // reports.
                if (networkInfoWifi.isConnected()) {
                    return;
                }

                // MODE_MULTI_PROCESS makes the read reload the file, so a flag written by another
                // process is seen.
                SharedPreferences sharedPreferences = context.getSharedPreferences(
                        "Kids_Zone",
                        android.content.Context.MODE_MULTI_PROCESS);

                boolean connectFlag1 = sharedPreferences.getBoolean("key_gprs_is_enable", false);

                // The Wi-Fi and mobile branches act the same way. A connected network with the
                // flag off turns mobile data off, and a disconnected one with the flag on turns it
                // on. Example: with the flag false, a mobile CONNECTED broadcast calls
                // setMobileDataEnabled(false).
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        if (!connectFlag1) {
                            NetworkToggles.setMobileDataEnabled(context, connectFlag1);
                        }
                    } else if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                        if (connectFlag1) {
                            NetworkToggles.setMobileDataEnabled(context, connectFlag1);
                        }
                    }

                }

                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                        if (connectFlag1) {
                            NetworkToggles.setMobileDataEnabled(context, connectFlag1);
                        }
                    } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        if (!connectFlag1) {
                            NetworkToggles.setMobileDataEnabled(context, connectFlag1);
                        }
                    }
                }

            } catch (Exception ignored){

            }

        }
    }

}
