/*
 * Static entry point that picks a broadcast-based watcher below API 21 and a callback-based one
 * from 21 on, then forwards start, stop and isOnline to it.
 */
package app.network;

import android.content.Context;
import android.os.Build;

public class NetworkMonitor
{

    private static NetworkWatcher watcher;
    public NetworkMonitor()
    {
    }

    public static boolean isOnline()
    {
        // Before start, or after stop, it reports online.
        if(watcher == null)
            return true;
        else
            return watcher.isOnline();
    }

    public static void start(Context context)
    {
        if(watcher == null)
            watcher = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? new ReceiverNetworkWatcher() : new CallbackNetworkWatcher();
        watcher.register(context);
    }

    public static void stop(Context context)
    {
        if(watcher != null)
        {
            watcher.unregister(context);
            watcher = null;
        }
    }
}
