/*
 * Tracks connectivity on API 21 and later through a ConnectivityManager network callback.
 * NetworkCallbackListener adds and removes network identifiers in activeNetworks, and isOnline
 * reads the size of that set. register hands the single callback instance to the service, and
 * unregister removes that same instance.
 */
package app.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import java.util.HashSet;

@TargetApi(21)
class CallbackNetworkWatcher extends NetworkWatcher
{

    /**
     * Holds network.toString() values, so a network reported twice counts once. It starts empty,
     * so isOnline reports false until the first onAvailable arrives.
     */
    HashSet activeNetworks;
    private android.net.ConnectivityManager.NetworkCallback callback;

    CallbackNetworkWatcher()
    {
        activeNetworks = new HashSet();
        callback = new NetworkCallbackListener(this);
    }

    public void register(Context context)
    {
        ConnectivityManager connectivitymanager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
        if(connectivitymanager == null)
            return;
        NetworkRequest networkrequest = (new android.net.NetworkRequest.Builder()).build();
        try
        {
            connectivitymanager.registerNetworkCallback(networkrequest, callback);
        }
        catch(Exception e) { }
    }

    public boolean isOnline()
    {
        return activeNetworks.size() > 0;
    }

    public void unregister(Context context)
    {
        ConnectivityManager connectivitymanager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
        if(connectivitymanager == null)
            return;
        try
        {
            connectivitymanager.unregisterNetworkCallback(callback);
        }
        catch(Exception e) { }
    }
}
