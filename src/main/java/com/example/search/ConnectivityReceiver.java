/*
 * Reacts to connectivity-change broadcasts for SearchActivity. When there is an active network and
 * either of the two queried network types is connected, it calls the activity's delayInit, unless
 * the activity's initialized flag is set. Any exception, including one from a broadcast with no
 * action, is printed and the broadcast is dropped.
 */
package com.example.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class ConnectivityReceiver extends BroadcastReceiver {
    final SearchActivity activity;

    ConnectivityReceiver(SearchActivity searchActivity, FinishActivityRunnable finishActivityRunnable) {
        this.activity = searchActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(0);
                NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(1);
                if (connectivityManager.getActiveNetworkInfo() != null
                        && ((networkInfo != null && networkInfo.isConnected())
                        || (networkInfo2 != null && networkInfo2.isConnected()))) {
                    // initialized suppresses one connected broadcast.
                    if (!this.activity.initialized) {
                        this.activity.delayInit();
                    }
                }
                // The flag is cleared outside the connected check, so a first broadcast without a
                // connection also uses it up.
                this.activity.initialized = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
