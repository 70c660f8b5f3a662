/*
 * The common contract for the two connectivity watchers that NetworkMonitor chooses between.
 */
package app.network;

import android.content.Context;

public abstract class NetworkWatcher
{
    abstract boolean isOnline();

    abstract void unregister(Context context);

    abstract void register(Context context);

}
