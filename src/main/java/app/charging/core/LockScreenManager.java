/*
 * A singleton listens for screen-on, screen-off and power connect or disconnect broadcasts through
 * a ScreenStateReceiver, but only while the charging lock preference is on. It also tracks the
 * lock screen activity. The receiver reads shown and callback from this instance. shown blocks a
 * second launch until finishActivity clears it, and callback decides through isInSelfLauncher
 * whether the lock may appear. The shown activity is expected to pass itself to setActivity so
 * that finishActivity can close it.
 */
package app.charging.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.battery.battery.BatteryPrefs;

import java.lang.ref.WeakReference;

public class LockScreenManager {

    /**
     * A weak reference, so the manager does not keep a closed activity alive.
     */
    private WeakReference activityRef;
    private IntentFilter filter;
    private BroadcastReceiver receiver;

    private static LockScreenManager instance;

    Context context;
    /**
     * Set by ScreenStateReceiver after it launches the lock screen; only finishActivity sets it
     * back to false.
     */
    boolean shown = false;
    LauncherCheckCallback callback;

    private LockScreenManager(Context context) {
        new Handler();
        filter = new IntentFilter();
        this.context = context.getApplicationContext();
    }

    public static LockScreenManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockScreenManager(context);
        }

        return instance;
    }

    public void register() {
        if (!BatteryPrefs.isChargingLockEnabled(context)) {
            return;
        }

        // The receiver is kept across calls and recreated only after unregister clears it.
        if (receiver == null) {
            receiver = new ScreenStateReceiver(this);
        }

        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);

        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);

        context.registerReceiver(receiver, filter);
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The result starts as true and the callback may overwrite it, so a null callback always
     * yields true.
     */
    public boolean isInSelfLauncher(LauncherCheckCallback callback) {
        LauncherCheckResult result = new LauncherCheckResult();

        if (callback != null) {
            callback.onResult(result);
        }

        new StringBuilder().append("isInSelfLauncher ").append(result.inSelfLauncher).toString();

        return result.inSelfLauncher;
    }

    public void finishActivity() {
        // If no activity was set or it has already been collected, nothing happens and shown stays
        // as it was.
        if (this.activityRef != null && this.activityRef.get() != null) {
            Activity activity = (Activity) this.activityRef.get();

            if (activity != null) {
                try {
                    activity.finish();
                } catch (Exception e) {

                }
            }

            this.activityRef = null;
            shown = false;
        }
    }

    /**
     * The preference is checked against the given context here, and register checks it again
     * against the stored application context.
     */
    public void registerIfEnabled(Context context) {
        if (BatteryPrefs.isChargingLockEnabled(context)) {
            register();
        }
    }

    public void setCallback(LauncherCheckCallback callback) {
        this.callback = callback;
    }

    /**
     * Failures while unregistering, such as a receiver that was never registered, are ignored.
     * Clearing receiver makes the next register build a fresh one.
     */
    public void unregister() {
        if (receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {

            }
            receiver = null;
        }
    }
}
