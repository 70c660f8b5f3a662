/*
 * Watches connectivity below API 21 through a dynamically registered CONNECTIVITY_CHANGE receiver,
 * which sets connected; isOnline returns that flag.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

class ReceiverNetworkWatcher extends NetworkWatcher
{
    boolean connected;
    private BroadcastReceiver receiver;

    ReceiverNetworkWatcher()
    {
        // Starts as true, so the device counts as online until the first broadcast says otherwise.
        connected = true;
        receiver = new ConnectivityReceiver(this);
    }

    public void register(Context context)
    {
        context.getApplicationContext();
        try
        {
            // The receiver is registered on the passed context, so unregister needs a context on
            // which this same receiver is registered.
            context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public boolean isOnline()
    {
        return connected;
    }

    public void unregister(Context context)
    {
        context.getApplicationContext();
        try
        {
            context.unregisterReceiver(receiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
