/*
 * Forwards system network callbacks into CallbackNetworkWatcher.activeNetworks. A network is added
 * on onAvailable and removed on onLost, keyed by its toString form.
 */
package app.network;

import android.net.Network;

class NetworkCallbackListener extends android.net.ConnectivityManager.NetworkCallback
{

    final CallbackNetworkWatcher watcher;

    NetworkCallbackListener(CallbackNetworkWatcher callbacknetworkwatcher)
    {
        watcher = callbacknetworkwatcher;
    }

    public void onAvailable(Network network)
    {
        super.onAvailable(network);
        watcher.activeNetworks.add(network.toString());
    }

    public void onLosing(Network network, int i)
    {
        super.onLosing(network, i);
    }

    public void onLost(Network network)
    {
        super.onLost(network);
        // Removing a network that is not in the set changes nothing, so a lost event without an
        // earlier available event leaves the set as it was.
        watcher.activeNetworks.remove(network.toString());
    }

    public void onUnavailable()
    {
        super.onUnavailable();
    }
}
