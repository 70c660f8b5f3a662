/*
 * Passes a bound service's binder from the connection callback to a waiting thread. The caller
 * binds with this object as the connection, then calls getBinder, which blocks until
 * onServiceConnected has offered a binder or ten seconds pass.
 */
package ads.id;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The connection to Play services' advertising-id service (an outside service). getBinder waits
 * for the service to connect and hands its binder on.
 */
final class ActivityLauncher implements ServiceConnection {

    /**
     * The capacity is 1, so offer drops any further binder while the first one has not been taken.
     */
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    /** The argument is not used. */
    ActivityLauncher(Object unused) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service != null) {
            binders.offer(service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /** Waits up to ten seconds off the main thread; null when the service never connects. */
    IBinder getBinder() throws InterruptedException {
        return binders.poll(10, TimeUnit.SECONDS);
    }
}
