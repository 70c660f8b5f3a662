/*
 * Receives connectivity-change broadcasts for ReceiverNetworkWatcher and writes the current state
 * into its connected field, which isOnline returns.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

class ConnectivityReceiver extends BroadcastReceiver
{

    final ReceiverNetworkWatcher watcher;

    ConnectivityReceiver(ReceiverNetworkWatcher receivernetworkwatcher)
    {
        watcher = receivernetworkwatcher;
    }

    public void onReceive(Context context, Intent intent)
    {
        // Other actions are ignored and leave connected unchanged.
        if(TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE"))
        {
            ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
            if(connectivitymanager != null)
            {
                NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
                // With no active network the result is false; otherwise the active network's
                // availability decides. A missing ConnectivityManager keeps the previous value.
                if(networkinfo != null)
                {
                    watcher.connected = networkinfo.isAvailable();
                } else
                {
                    watcher.connected = false;
                }
            }
        }
    }
}
