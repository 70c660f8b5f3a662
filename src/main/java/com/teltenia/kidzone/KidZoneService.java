/*
 * Runs the kid zone watchdog and holds its resources. onCreate takes a dim wake lock, builds the
 * allowed list, creates LockWatchdogTask for the main-thread handler, and registers the screen-on
 * timer receiver, the settings cancel receiver and the network lock. Each onStartCommand restarts
 * the watchdog, and stopChecking or onDestroy halts it. onDestroy also unregisters every receiver
 * and releases the wake lock.
 */
package com.teltenia.kidzone;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the device in kid mode: every 200 ms the watchdog brings KidZoneActivity back when an app
 * that is not allowed is in front. The session timer starts with the service; when it runs out
 * only this app stays allowed.
 */
public class KidZoneService extends Service {
    Handler handler;
    Runnable checkRunnable;
    /** The packages the child may use: this app and the chosen apps. */
    List allowedPackages = new ArrayList();
    PowerManager.WakeLock wakeLock;
    ActivityManager activityManager;
    boolean running;
    /** Set while a session timer runs. */
    boolean started;
    private ConfigTimerReceiver timerReceiver;
    private CallbackCancelReceiver cancelReceiver;
    /** Holds Wi-Fi and mobile data at the kid zone's choice while the kid zone runs. */
    private SwitchLockReceiver networkLock;

    public static void start(Context context) {
        context.startService(new Intent(context, KidZoneService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, KidZoneService.class));
    }

    static boolean isPackageAllowed(KidZoneService service, String packageName) {
        // A linear search over the list last built by loadAllowedPackages; choices made later
        // count only once that method runs again.
        return service.allowedPackages.contains(packageName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the service's main thread, so every watchdog check runs there.
        handler = new Handler();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "kids_lock");
        // Acquired with no timeout and held until onDestroy releases it.
        wakeLock.acquire();
        loadAllowedPackages();
        checkRunnable = new LockWatchdogTask(this, powerManager);
        timerReceiver = new ConfigTimerReceiver(this);
        registerReceiver(timerReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        // Unlocking into the settings stops the watchdog, so the parent can leave the kid zone.
        cancelReceiver = new CallbackCancelReceiver(this);
        IntentFilter cancelFilter = new IntentFilter("com.teltenia.kidszone.ACTION_TEMPLE_SETTING");
        // From Android 13 this receiver is registered as not exported, so only broadcasts from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(cancelReceiver, cancelFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cancelReceiver, cancelFilter);
        }
        // Calling the receiver directly with a screen-on intent runs its start path at once
        // instead of waiting for the screen to turn on.
        timerReceiver.onReceive(this, new Intent(Intent.ACTION_SCREEN_ON));
        networkLock = new SwitchLockReceiver();
        IntentFilter networkFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkLock, networkFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start (the kid zone left the front) runs the watchdog again.
        handler.removeCallbacks(checkRunnable);
        running = true;
        // The removal just before keeps a single chain of checks, however often the service is
        // started.
        handler.post(checkRunnable);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    void loadAllowedPackages() {
        allowedPackages.clear();
        // This app is always allowed, so its own screens pass the watchdog.
        allowedPackages.add(getPackageName());
        for (Object o : AppLaunchUtils.parseComponentList(KidzoneSettingActivity.getSelectedApps(this))) {
            // Entries the parser returns as null are skipped.
            if (o != null) {
                allowedPackages.add(((ComponentName) o).getPackageName());
            }
        }
    }

    void stopChecking() {
        running = false;
        // Removes any pending check; only onStartCommand posts one again.
        handler.removeCallbacks(checkRunnable);
    }

    @Override
    public void onDestroy() {
        stopChecking();
        unregisterReceiver(timerReceiver);
        unregisterReceiver(cancelReceiver);
        unregisterReceiver(networkLock);
        // The lock is released only if it is still held.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
