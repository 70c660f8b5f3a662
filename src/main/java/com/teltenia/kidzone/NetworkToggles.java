/*
 * Keeps the one method that opens the Kids_Zone prefs file, which the kid zone screens use,
 * together with the Wi-Fi and mobile data setters. Each setter commits its flag before touching
 * the system, so the stored state is kept even when applying it fails or is refused.
 */
package com.teltenia.kidzone;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;

/**
 * The kid zone's network settings: each setter stores the wanted state in the Kids_Zone prefs
 * (which SwitchLockReceiver holds the device to) and applies it.
 */
public class NetworkToggles {

    static SharedPreferences prefs(Context context) {
        // MODE_MULTI_PROCESS makes a new fetch reload the file if another process has changed it
        // on disk.
        return context.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS);
    }

    /** The stored Wi-Fi state; true while none is stored. */
    public static boolean isWifiEnabled(Context context) {
        return prefs(context).getBoolean("key_wifi_is_enable", true);
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("key_wifi_is_enable", enabled).commit();
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSystemService can return null on a device without Wi-Fi, and then only the stored
        // flag changes.
        if (wifi != null) {
            wifi.setWifiEnabled(enabled);
        }
    }

    /** Stores the flag; the switch itself is a hidden call that current systems refuse. */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("key_gprs_is_enable", enabled).commit();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any exception from the reflective lookup or the call is swallowed, so callers cannot
            // tell whether the switch took effect.
            Method method = cm.getClass().getMethod("setMobileDataEnabled", boolean.class);
            method.invoke(cm, enabled);
        } catch (Exception ignored) {
        }
    }
}
