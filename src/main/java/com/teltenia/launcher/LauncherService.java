/*
 * A background service that runs three independent features: a notification toolbar, a sidebar
 * overlay and a foreground keep-alive mode. onStartCommand switches each feature on or off by
 * action, with codes in an extra or in the intent flags. Three booleans record which features are
 * active, and the service stops itself once none remain. buildToolbar reads the tab list, fills
 * the slots of a RemoteViews and gives each slot a PendingIntent back to this service with an
 * operation code. refreshToolbar then reposts the notification after any state change. The sidebar
 * start creates the overlay controller, the broadcast receiver and a preference listener, and the
 * stop removes them again.
 */
package com.teltenia.launcher;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.battery.activities.CleanJunkActivity;
import com.battery.battery.BatteryActivity;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.notificationtoolbar.CleanToastView;
import com.teltenia.notificationtoolbar.NotificationToolbarMoreActivity;
import com.teltenia.sidebar.OverlayController;
import com.teltenia.sidebar.SidebarSettings;

import stats.tracking.events.Analytics;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class LauncherService extends Service {
    /**
     * These three flags record whether the toolbar, the sidebar and the foreground mode are on.
     * onStartCommand stops the service once all three are false.
     */
    private boolean toolbarActive = false;
    private boolean sidebarActive = false;
    private boolean foregroundActive = false;

    /**
     * Both fields are set only when the sidebar starts (flag 300) and are null before then.
     * notifySidebarPrefs and the receiver depend on that start.
     */
    SidebarSettings sidebar;
    OverlayController sidebarOverlay;

    /**
     * This is the process id, used as the notification id for the blank foreground notification on
     * older releases. It is kept apart from notificationId.
     */
    final int pid = android.os.Process.myPid();

    // Toolbar
    private static int notificationId = 110;
    /**
     * Fetched in buildToolbar and null until a toolbar has been built, which the removal path
     * checks before cancelling.
     */
    private NotificationManager notificationManager;
    private androidx.core.app.NotificationCompat.Builder toolbarBuilder;
    /**
     * This is the toolbar layout. buildToolbar creates it and refreshToolbar patches it;
     * refreshToolbar returns early while it is null.
     */
    RemoteViews remoteViews;

    /**
     * Flipped on each Wi-Fi tap before it is handed to setWifiEnabled. It starts false, so the
     * first tap asks for Wi-Fi on.
     */
    boolean wifiEnabled;

    /**
     * This is the cached torch state. On Android N and later it changes only when setTorchMode
     * succeeds.
     */
    private boolean torchOn;
    /**
     * Only the older torch path holds this camera, and only while the torch is lit. It is released
     * and set to null when the torch turns off or a call fails.
     */
    private android.hardware.Camera camera;

    /**
     * Holds ToolbarItem entries in tab order. It is recreated on each build.
     */
    ArrayList toolItems;

    /**
     * These lists hold the image view ids of the slots whose icon depends on Wi-Fi, data or torch
     * state. They are cleared and refilled on every build, and cleared when the toolbar is
     * removed.
     */
    private ArrayList wifiIconIndexes = new ArrayList();
    private ArrayList mobileDataIndexes = new ArrayList();
    private ArrayList torchIconIndexes = new ArrayList();

    /**
     * Static, and set true when the sidebar starts. onConfigurationChanged reads it before
     * refreshing the overlay windows.
     */
    private static boolean sidebarEnabled;
    private SharedPreferences prefs;
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    private LauncherService$RecentsReceiver recentsReceiver;
    /**
     * Registered in onCreate for battery-changed broadcasts, and unregistered and set to null in
     * onDestroy.
     */
    private BroadcastReceiver batteryReceiver = new BatteryReceiver2(this);
    /**
     * These are the battery slot's label and icon. They stay at these defaults until onCreate
     * reads the capacity.
     */
    String batteryLabel = "Battery";

    int batteryIcon = R.drawable.notification_toolbar_battery_icon_full;

    /**
     * Registered by buildToolbar only when a Wi-Fi slot exists. Every unregister of it is wrapped
     * in a try because it may not be registered at that point.
     */
    private BroadcastReceiver networkReceiver = new NetworkStateReceiver(this);
    CleanToastView cleanToast;

    /**
     * Gates the debug string building in the receiver.
     */
    static boolean logEnabled;
    /**
     * This is the binding to AssistService made by the keep-alive start on some releases. It is
     * unbound in onDestroy.
     */
    LauncherServiceConnection assistConnection;

    @Override
    public void onCreate() {
        super.onCreate();

        // BATTERY_PROPERTY_CAPACITY needs Lollipop, so older devices keep the default label and
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager)getSystemService(BATTERY_SERVICE);

            if (batteryManager != null) {
                int percent = batteryManager.getIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY);//电量百分比

                batteryLabel = percent + "%";
                // The buckets are 0 to 29 low, 30 to 69 middle, 70 to 99 high and anything above
                // full. For example, 45 gives the label "45%" and the middle icon.
                batteryIcon = percent <= 29 ? R.drawable.notification_toolbar_battery_icon_low
                        : percent <= 69 ? R.drawable.notification_toolbar_battery_icon_middle
                        : percent <= 99 ? R.drawable.notification_toolbar_battery_icon_high
                        : R.drawable.notification_toolbar_battery_icon_full;
            }
        }

        // A failed registration is ignored, and the toolbar then shows only the value read above.
        try {
            registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // The check guards against a second unregister, since the field is set to null afterwards.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        // What the sidebar, the toolbar and foreground mode still hold goes with the service.
        if (sidebarActive) {
            unregisterReceiver(recentsReceiver);
            sidebarOverlay.hideOverlay();
            sidebarOverlay.destroy();
            prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
        }
        // Wrapped in a try because the network receiver is registered only when a toolbar with a
        // Wi-Fi slot was built.
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }
        // Non-null only after a keep-alive start bound AssistService.
        if (assistConnection != null) {
            unbindService(assistConnection);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int startFlags, int startId) {

        // A null intent, as on a sticky restart, skips all handling including the self-stop check.
        if (intent != null) {
            String action = intent.getAction();
            // The sidebar and keep-alive actions carry their codes in the intent flags rather than
            // an extra. 300 and 301 start and stop the sidebar; 200 and 201 start and stop
            // foreground mode.
            int what = intent.getFlags();
            if ("com.teltenia.launcher.ACTION_NOTIFICATION_TOOLBAR".equals(action)) {
                // These codes come from the slot PendingIntents built in buildToolbar, plus 100 to
                // build the toolbar and 101 to remove it. A missing extra gives -1, which matches
                // no case and does nothing.
                switch (intent.getIntExtra("extra_tools_notify_operation", -1)) {
                    case 0:
                        Analytics.onEvent(getApplicationContext(),
                                "click_notification_toolbar_type",
                                "CLEAN");
                        collapseStatusBar(getApplicationContext());
                        // From Android M on, cleaning needs the draw-over-apps permission. Without
                        // it the user only sees a toast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
                            Toast.makeText(getApplicationContext(), R.string.request_draw_over_app, Toast.LENGTH_SHORT).show();
                        } else {
                            new MemoryCleanTask(this).execute();
                        }
                        break;
                    case 1:
                        Analytics.onEvent(getApplicationContext(),
                                "click_notification_toolbar_type",
                                "MORE");
                        collapseStatusBar(getApplicationContext());
                        openMorePage();
                        break;
                    case 2:
                        Analytics.onEvent(getApplicationContext(),
                                "click_notification_toolbar_type",
                                "WIFI");

                        // The cached flag is flipped instead of reading WifiManager, and
                        // refreshToolbar then redraws every Wi-Fi icon from it.
                        wifiEnabled = !wifiEnabled;
                        ((WifiManager)getSystemService(WIFI_SERVICE)).setWifiEnabled(wifiEnabled);
                        refreshToolbar();
                        break;
                    case 3:
                        Analytics.onEvent(getApplicationContext(),
                                "click_notification_toolbar_type",
                                "DATA");

                        // The data slot only opens the roaming settings screen. The following
                        // refresh changes no data icon, because only torch and Wi-Fi icons are
                        // redrawn.
                        Intent roam = new Intent();
                        roam.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        roam.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                        try {
                            startActivity(roam);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        collapseStatusBar(getApplicationContext());
                        refreshToolbar();
                        break;
                    case 4:
                        Analytics.onEvent(getApplicationContext(),
                                "click_notification_toolbar_type",
                                "TORCH");

                        // toggleTorch updates torchOn, and refreshToolbar then swaps the torch
                        // icons to match it.
                        toggleTorch();
                        refreshToolbar();
                        break;
                    case 5:
                        Analytics.onEvent(getApplicationContext(),
                                "click_notification_toolbar_type",
                                "ALL_APPS");

                        // This both starts the launcher with the all-apps extra and broadcasts
                        // ACTION_ALL_APPS.
                        Intent i = new Intent(getApplicationContext(), Launcher.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("EXTRA_IS_START_ALL_APPS", true);
                        startActivity(i);
                        sendBroadcast(new Intent("com.teltenia.launcher.ACTION_ALL_APPS"));
                        collapseStatusBar(getApplicationContext());
                        break;
                    case 10:
                        Analytics.onEvent(getApplicationContext(),
                                "click_notification_toolbar_type",
                                "APP");
                        collapseStatusBar(getApplicationContext());
                        // This is the flattened component string that buildToolbar attached to the
                        // app slot. Any failure to start the activity is swallowed, so the tap
                        // then has no visible effect.
                        String component = intent.getStringExtra("extra_tools_notify_com");
                        Intent intent1 = new Intent(Intent.ACTION_MAIN);
                        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        ComponentName componentName = ComponentName.unflattenFromString(component);
                        intent1.setComponent(componentName);
                        try {
                            getApplicationContext().startActivity(intent1);
                        } catch (Exception e) {
                        }
                        break;
                    case 11:
                        Analytics.onEvent(getApplicationContext(),
                                "click_notification_toolbar_type",
                                "CPU");
                        collapseStatusBar(getApplicationContext());
                        openCpuPage();
                        break;
                    case 12:
                        Analytics.onEvent(getApplicationContext(),
                                "click_notification_toolbar_type",
                                "BATTERY");
                        collapseStatusBar(getApplicationContext());
                        openBatteryPage();
                        break;
                    case 13:
                        Analytics.onEvent(getApplicationContext(),
                                "click_notification_toolbar_type",
                                "CLEANER");
                        collapseStatusBar(getApplicationContext());

                        // This slot opens the cleaner activity, unlike code 0, which runs
                        // MemoryCleanTask in place.
                        Intent clean = new Intent(getApplicationContext(), CleanJunkActivity.class);

                        clean.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(clean);
                        break;
                    case 100:
                        // Building also posts the notification, through refreshToolbar at its end.
                        buildToolbar();
                        toolbarActive = true;
                        break;
                    case 101:
                        // Removal undoes what buildToolbar set up: the notification, the network
                        // receiver, a lit torch and the icon id lists.
                        if (notificationManager != null) {
                            notificationManager.cancel(notificationId);
                        }
                        if (networkReceiver != null) {
                            try {
                                unregisterReceiver(networkReceiver);
                            } catch (Exception e) {
                            }
                        }
                        if (torchOn) {
                            toggleTorch();
                        }
                        if (wifiIconIndexes != null) {
                            wifiIconIndexes.clear();
                            mobileDataIndexes.clear();
                            torchIconIndexes.clear();
                        }
                        try {
                            // The service stops only if neither other feature still needs it.
                            if (!sidebarActive && !foregroundActive) {
                                stopSelf();
                            }
                        } catch (Exception e) {
                        }
                        toolbarActive = false;
                        break;
                }
            } else if (action.equals("com.teltenia.launcher.LauncherService.ACTION_SIDEBAR")) {
                if (what == 300) {
                    // The edge handle shows while its setting is on; the switch that starts the
                    // sidebar turns it on (and 301 off).
                    LauncherPrefs.setDragHandleEnable(this, true);
                    // A repeated 300 while the sidebar is active only rewrites the handle setting.
                    if (!sidebarActive) {
                        sidebar = SidebarSettings.getInstance(this);
                        sidebarOverlay = new OverlayController(this);

                        // The receiver reads sidebar and sidebarOverlay on every broadcast, so it
                        // is registered only after both exist.
                        recentsReceiver = new LauncherService$RecentsReceiver(this);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.teltenia.launcher.toucher.ACTION_SHOW_OVERLAY");
                        filter.addAction("com.teltenia.launcher.toucher.ACTION_HIDE_OVERLAY");
                        filter.addAction("com.teltenia.launcher.toucher.ACTION_HANDLE_HIDE");
                        filter.addAction("com.teltenia.launcher.toucher.ACTION_HANDLE_SHOW");
                        filter.addAction("com.teltenia.launcher.toucher.ACTION_TOGGLE_OVERLAY");
                        filter.addAction(Intent.ACTION_SHUTDOWN);

                        registerReceiver(recentsReceiver, filter);

                        // The current preferences are applied once with a null key, then the
                        // listener passes on later changes.
                        prefs =
                                PreferenceManager.getDefaultSharedPreferences(LauncherService.this);
                        notifySidebarPrefs(this, prefs, null);
                        prefListener = new PrefChangeListener(LauncherService.this);
                        prefs.registerOnSharedPreferenceChangeListener(prefListener);
                        // sidebarEnabled is static and is set here alongside the per-instance
                        // sidebarActive.
                        sidebarEnabled = true;
                        sidebarActive = true;
                    }
                } else if (what == 301) {
                    LauncherPrefs.setDragHandleEnable(this, false);
                    // Stopping undoes the start: the receiver, the overlay windows and the
                    // preference listener. The next 300 creates fresh objects because
                    // sidebarActive is false again.
                    if (sidebarActive) {
                        if (recentsReceiver != null) {
                            try {
                                unregisterReceiver(recentsReceiver);
                            } catch (Exception e) {
                            }
                        }
                        if (sidebarOverlay != null) {
                            sidebarOverlay.hideOverlay();
                            sidebarOverlay.destroy();
                            prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
                        }
                        sidebarActive = false;
                    }
                }
            } else if (action.equals("com.teltenia.launcher.LauncherService.Launcher_Service")) {
                // Before Jelly Bean MR2, the keep-alive start uses a blank foreground notification
                // keyed by pid. Below that, where FeatureFlags.isAtLeastO is false and the brand
                // is not LG, it binds AssistService instead. In any other case only the flag is
                // set.
                if (what == 200) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        startForeground(pid, new Notification());
                    } else if (!FeatureFlags.isAtLeastO && !"LG".equals(Build.BRAND)) {
                        if (assistConnection == null) {
                            assistConnection = new LauncherServiceConnection(this);
                        }
                        bindService(new Intent(this, AssistService.class), assistConnection,
                                Context.BIND_AUTO_CREATE);
                    }
                    foregroundActive = true;
                    // Returning START_STICKY here skips the self-stop check below, and asks the
                    // system to recreate the service if it is killed.
                    return START_STICKY;
                } else if (what == 201) {
                    // On O and later, refreshToolbar posts the toolbar through startForeground.
                    // The foreground state is therefore kept while the toolbar is shown there.
                    if (!toolbarActive || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        stopForeground(true);
                    }
                    foregroundActive = false;
                }
            }

            Log.e(">>>>>>>>>>>>>>>>>>" + intent.getAction(), new StringBuilder("laucherservice的个数").append(toolbarActive).append(sidebarActive).append(foregroundActive).toString());
            // Reached after every handled command, so a stop of the last active feature ends the
            // service.
            if (!toolbarActive && !sidebarActive && !foregroundActive) {
                stopSelf();
            }
        }

        return super.onStartCommand(intent, startFlags, startId);
    }

    /**
     * Collapses the notification shade by reflection on the "statusbar" system service. It tries
     * collapsePanels first, then the older collapse method, and only prints the error if both
     * fail.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            //获取管理对象
            Object ser = context.getSystemService("statusbar");
            Method collapse = statusBarManager.getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(ser);
        }catch (Exception e){
            try {
                Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
                //获取管理对象
                Object ser = context.getSystemService("statusbar");
                Method collapse = statusBarManager.getMethod("collapse");
                collapse.invoke(ser);
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
    }

    /**
     * Builds a bare notification whose tap opens Launcher through a PendingIntent with request
     * code 0.
     */
    final Notification buildNotification() {
        Intent intent = new Intent(this, Launcher.class);
        PendingIntent pending = PendingIntent.getActivity(this, 0, intent, 0);
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setContentIntent(pending);
        return builder.build();
    }

    /**
     * Passes a preference change to both the sidebar settings and the overlay, with a null key on
     * the initial load. Both fields are null until the sidebar has started, so this must not be
     * called before then.
     */
    public void notifySidebarPrefs(Context context, SharedPreferences prefs, String key) {
        sidebar.loadPreferences(context, prefs, key);
        sidebarOverlay.applyPreferences(prefs, key);
    }

    /**
     * Returns false when there is no network operator name. Otherwise it reads the hidden
     * getMobileDataEnabled by reflection, and returns false if that call fails.
     */
    public boolean isMobileDataEnabled() {
        boolean mobileDataEnabled = false; // Assume disabled
        TelephonyManager operator = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String opName = operator.getNetworkOperatorName();
        if (opName != null && opName.length() != 0) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            try {
                Class cmClass = cm.getClass();
                Method method = cmClass.getMethod("getMobileDataEnabled");
                Object retObj = method.invoke(cm);
                if (retObj != null) {
                    mobileDataEnabled = Boolean.valueOf(retObj.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mobileDataEnabled;
    }

    /**
     * Reports the torch as lit only when the older Camera is held and its flash mode is torch. The
     * N-and-later path never opens that camera, so there this returns false.
     */
    public boolean isTorchOn() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return false;
        }
        if (camera == null) {
            return false;
        }

        try {
            Camera.Parameters p = camera.getParameters();
            if (p != null) {
                String flashMode = p.getFlashMode();
                if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * On N and later this uses CameraManager.setTorchMode. Older releases keep a Camera open with
     * torch flash mode and a running preview. Devices without a flash return at once with no state
     * change.
     */
    public void toggleTorch() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            // turn on
            if (!torchOn) {
                if (manager == null) {
                    return;
                }
                try {
                    // Targets camera id "0". torchOn changes only if the call returns normally.
                    manager.setTorchMode("0", true);
                    torchOn = true;
                } catch (Exception e) {
                    // On a RuntimeException, the shade is collapsed and Launcher is started with
                    // the CHECK_ACMERA_ACTION action.
                    if (e instanceof RuntimeException) {
                        collapseStatusBar(getApplicationContext());
                        Intent camera = new Intent("com.teltenia.launcher.CHECK_ACMERA_ACTION");
                        camera.setComponent(new ComponentName(getApplicationContext(), Launcher.class));
                        camera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(camera);
                    }
                }
            } else {
                // turn off
                if (manager == null) {
                    return;
                }
                try {
                    manager.setTorchMode("0", false);
                    torchOn = false;
                } catch (Exception e) {
                    if (e instanceof RuntimeException) {
                        collapseStatusBar(getApplicationContext());
                        Intent camera = new Intent("com.teltenia.launcher.CHECK_ACMERA_ACTION");
                        camera.setComponent(new ComponentName(getApplicationContext(), Launcher.class));
                        camera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(camera);
                    }
                }
            }
        } else {
            // On the older path the camera is opened on first use. Turning the torch off releases
            // it, so the next toggle opens it again.
            try {
                /* Play with the Camera */
                if (camera == null) {
                    camera = android.hardware.Camera.open();
                }
                if (torchOn) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    torchOn = false;
                } else {
                    Camera.Parameters params = camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(params);
                    // The torch is lit by a preview on a throwaway SurfaceTexture with the flash
                    // mode set to torch.
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();
                    torchOn = true;
                }
                // This refresh happens only on the older path. onStartCommand refreshes again
                // after calling this method.
                refreshToolbar();
            } catch (Exception e) {
                // Any failure releases a held camera and marks the torch off before the
                // RuntimeException handling.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    torchOn = false;
                }
                if (e instanceof RuntimeException) {
                    collapseStatusBar(getApplicationContext());
                    Intent camera = new Intent("com.teltenia.launcher.CHECK_ACMERA_ACTION");
                    camera.setComponent(new ComponentName(getApplicationContext(), Launcher.class));
                    camera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(camera);
                }
            }
        }
    }

    /**
     * Each page slot starts its activity through a static starter with the application context.
     */
    public void openCpuPage() {
        BatteryActivity.startCpuPage(getApplicationContext());
    }

    public void openBatteryPage() {
        BatteryActivity.startBatteryPage(getApplicationContext());
    }

    public void openMorePage() {
        NotificationToolbarMoreActivity.start(getApplicationContext());
    }

    /**
     * Rebuilds the whole toolbar from the semicolon-separated tab list. Each position maps to a
     * slot's image, parent and text view ids. Each tab becomes a ToolbarItem with an operation
     * code that onStartCommand handles; for example the Wi-Fi tab gets 2 and a custom app gets 10.
     * Click intents, background colours and the network receiver are then set, and refreshToolbar
     * posts the result.
     */
    public void buildToolbar() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From O on, the notification goes to the "Toolbar" channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            toolbarBuilder = new androidx.core.app.NotificationCompat.Builder(getApplicationContext(), "Toolbar");
        } else {
            toolbarBuilder = new androidx.core.app.NotificationCompat.Builder(getApplicationContext(), null);

        }

        // Ongoing keeps the toolbar from being swiped away, and only-alert-once silences the
        // frequent reposts.
        toolbarBuilder.setOngoing(true);

        toolbarBuilder.setOnlyAlertOnce(true);

        // Xiaomi devices get a different small icon from all other brands.
        if (Build.BRAND.equals("Xiaomi")) {
            toolbarBuilder.setSmallIcon(R.drawable.ic_pageindicator_current);
        } else {
            toolbarBuilder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
        }
        toolbarBuilder.setWhen(System.currentTimeMillis());

        String tabs = LauncherPrefs.getNotificationToolbarMore(getApplicationContext());
        remoteViews = new RemoteViews(getPackageName(), R.layout.notify_tools);
        toolItems = new ArrayList();
        // Each entry fills one position. The fifth position uses the ids numbered 6, and positions
        // beyond the fifth keep ids of 0.
        String[] toolsList = tabs.split(";");
        if (wifiIconIndexes == null) {
            wifiIconIndexes = new ArrayList();
        } else {
            wifiIconIndexes.clear();
        }
        if (mobileDataIndexes == null) {
            mobileDataIndexes = new ArrayList();
        } else {
            mobileDataIndexes.clear();
        }
        if (torchIconIndexes == null) {
            torchIconIndexes = new ArrayList();
        } else {
            torchIconIndexes.clear();
        }
        Resources res = getApplicationContext().getResources();
        LauncherAppState app = LauncherAppState.getInstance();
        LauncherModel model = app.getModel();
        PackageManager mPm = getApplicationContext().getPackageManager();
        for (int i = 0; i < toolsList.length; i++) {
            Bitmap bitmap = null;
            ToolbarItem item = null;
            int imageId = 0;
            int parentId = 0;
            int textId = 0;
            switch (i) {
                case 0:
                    imageId = R.id.tools_notify_image1;
                    parentId = R.id.tools_notify_parent1;
                    textId = R.id.tools_notify_text1;
                    break;
                case 1:
                    imageId = R.id.tools_notify_image2;
                    parentId = R.id.tools_notify_parent2;
                    textId = R.id.tools_notify_text2;
                    break;
                case 2:
                    imageId = R.id.tools_notify_image3;
                    parentId = R.id.tools_notify_parent3;
                    textId = R.id.tools_notify_text3;
                    break;
                case 3:
                    imageId = R.id.tools_notify_image4;
                    parentId = R.id.tools_notify_parent4;
                    textId = R.id.tools_notify_text4;
                    break;
                case 4:
                    imageId = R.id.tools_notify_image6;
                    parentId = R.id.tools_notify_parent6;
                    textId = R.id.tools_notify_text6;
                    break;
            }
            // Built-in tabs are matched against the tab name constants of
            // NotificationToolbarMoreActivity.
            if (TextUtils.equals(toolsList[i], NotificationToolbarMoreActivity.allAppsTab)) {
                bitmap = ((BitmapDrawable)res.getDrawable(R.drawable.tool_app_light)).getBitmap();
                item = new ToolbarItem(this, bitmap, res.getString(R.string.kk_switch_all_apps),
                        5, toolsList[i], parentId, imageId, textId);
            } else if (TextUtils.equals(toolsList[i], NotificationToolbarMoreActivity.wifiTab)) {
                bitmap = ((BitmapDrawable)res.getDrawable(R.drawable.notification_toolbar_wifi_off_icon)).getBitmap();
                item = new ToolbarItem(this, bitmap, res.getString(R.string.switcher_wifi),
                        2, toolsList[i], parentId, imageId, textId);
                // Wi-Fi and torch slots record their image id, so refreshToolbar can swap that
                // icon without a rebuild.
                wifiIconIndexes.add(new Integer(imageId));
            } else if (TextUtils.equals(toolsList[i], NotificationToolbarMoreActivity.dataTab)) {
                bitmap = ((BitmapDrawable)res.getDrawable(R.drawable.notification_toolbar_data_icon)).getBitmap();
                item = new ToolbarItem(this, bitmap, res.getString(R.string.kk_switch_apnswitch),
                        3, toolsList[i], parentId, imageId, textId);
            } else if (TextUtils.equals(toolsList[i], NotificationToolbarMoreActivity.torchTab)) {
                bitmap = ((BitmapDrawable)res.getDrawable(R.drawable.switch_flash_light_state_off)).getBitmap();
                item = new ToolbarItem(this, bitmap, res.getString(R.string.kk_switch_torch), 4,
                        toolsList[i], parentId, imageId, textId);
                torchIconIndexes.add(new Integer(imageId));
            } else if (TextUtils.equals(toolsList[i], NotificationToolbarMoreActivity.boostTab)) {
                bitmap = ((BitmapDrawable)res.getDrawable(R.drawable.notification_toolbar_boost_icon)).getBitmap();
                item = new ToolbarItem(this, bitmap, res.getString(R.string.kk_switch_boost),
                        0, toolsList[i], parentId, imageId, textId);
            } else if (TextUtils.equals(toolsList[i], NotificationToolbarMoreActivity.cpuTab)) {
                bitmap = ((BitmapDrawable)res.getDrawable(R.drawable.notification_toolbar_cpu_icon)).getBitmap();
                item = new ToolbarItem(this, bitmap, res.getString(R.string.kk_switch_cpu),
                        11, toolsList[i], parentId, imageId, textId);
            } else if (TextUtils.equals(toolsList[i], NotificationToolbarMoreActivity.batteryTab)) {
                // The battery slot uses the label and icon read at creation.
                bitmap = ((BitmapDrawable)res.getDrawable(batteryIcon)).getBitmap();
                item = new ToolbarItem(this, bitmap, batteryLabel,
                        12, toolsList[i], parentId, imageId, textId);
            } else if (TextUtils.equals(toolsList[i], NotificationToolbarMoreActivity.cleanerTab)) {
                bitmap = ((BitmapDrawable)res.getDrawable(R.drawable.notification_toolbar_cleaner_icon)).getBitmap();
                item = new ToolbarItem(this, bitmap, res.getString(R.string.kk_switch_cleaner),
                        13, toolsList[i], parentId, imageId, textId);
            } else {
                // Any other entry is treated as a flattened component name. An entry that fails to
                // resolve or load throws, and its slot is left out with its layout views
                // untouched.
                try {
                    ComponentName componentName =
                            ComponentName.unflattenFromString(toolsList[i]);
                    Intent constants = new Intent();
                    constants.setComponent(componentName);
                    ResolveInfo resolveInfo = mPm.resolveActivity(constants, 0);
                    AppInfo appInfo = new AppInfo(mPm, resolveInfo, model.iconHelper, null);
                    item = new ToolbarItem(this, appInfo.iconBitmap, appInfo.title.toString(),
                            10, toolsList[i], parentId, imageId, textId);
                } catch (Exception e) {
                    continue;
                }
            }

            if (item != null) {
                toolItems.add(item);
            }

        }
        for (Object tp:toolItems)
        {
            ToolbarItem item=(ToolbarItem)tp;
            remoteViews.setImageViewBitmap(item.imageId, ((ToolbarItem)item).bitmap);
            remoteViews.setTextViewText(item.textId, ((ToolbarItem)item).text);
            // Operation 10 also carries the component string. The request code is parentId, so
            // each slot keeps its own PendingIntent; with one shared code, FLAG_UPDATE_CURRENT
            // would overwrite the extras of every slot.
            if (((ToolbarItem)item).operation != 10) {
                remoteViews.setOnClickPendingIntent(item.parentId, PendingIntent.getService(
                        getApplicationContext(), item.parentId,
                        new Intent("com.teltenia.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra(
                                "extra_tools_notify_operation", ((ToolbarItem)item).operation),
                        PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                remoteViews.setOnClickPendingIntent(item.parentId, PendingIntent.getService(
                        getApplicationContext(), item.parentId,
                        new Intent("com.teltenia.launcher.ACTION_NOTIFICATION_TOOLBAR").putExtra(
                                "extra_tools_notify_operation", ((ToolbarItem)item).operation).putExtra(
                                "extra_tools_notify_com", ((ToolbarItem)item).component),
                        PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
        // The black and white settings recolour the slot text and the background; any other value
        // keeps the layout defaults.
        String background = LauncherPrefs.getNotificationToolbarBackground(getApplicationContext());
        if (background.equals(
                getResources().getString(R.string.toolbar_background_black))) {
            if (null != toolItems)
            for (Object tp:toolItems)
            {
                ToolbarItem item=(ToolbarItem)tp;
                remoteViews.setTextColor(item.textId, getResources().getColor(R.color.notification_toolbar_black_bg_font_color));
            }
            remoteViews.setInt(R.id.notify_tools, "setBackgroundColor", getResources().getColor(R.color.notification_toolbar_bg_black));
        } else if (background.equals(
                getResources().getString(R.string.toolbar_background_white))) {
            if (toolItems != null)
            for (Object tp:toolItems)
            {
                ToolbarItem item=(ToolbarItem)tp;
                remoteViews.setTextColor(item.textId, getResources().getColor(R.color.notification_toolbar_white_bg_font_color));
                // On white, the all-apps slot (operation 5) swaps to the dark app icon.
                if (item.operation == 5) {
                    remoteViews.setImageViewBitmap(item.imageId, ((BitmapDrawable)getResources().getDrawable(R.drawable.tool_app_dark)).getBitmap());
                }
            }
            remoteViews.setInt(R.id.notify_tools, "setBackgroundColor", getResources().getColor(R.color.notification_toolbar_bg_white));
        }
        toolbarBuilder.setContent(remoteViews);
        // The receiver is unregistered first, so a rebuild does not stack registrations. It is
        // then registered for connectivity changes and for the ACTION_MOBILE_STATE action.
        if (wifiIconIndexes.size() > 0) {
            try {
                unregisterReceiver(networkReceiver);
            } catch (Exception e) {
            }
            try {
                registerReceiver(networkReceiver, new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (Exception e) {
            }
            try {
                registerReceiver(networkReceiver, new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE"));
            } catch (Exception e) {
            }
        }
        if (torchIconIndexes.size() > 0) {
            // On N and later no Camera is held, so every rebuild resets torchOn to false here.
            torchOn = isTorchOn();
        }
        if (mobileDataIndexes.size() > 0) {
            isMobileDataEnabled();
        }
        // Posts the freshly built toolbar.
        refreshToolbar();

    }

    /**
     * Reapplies the torch and Wi-Fi icons from the cached flags, builds a notification from the
     * same builder and RemoteViews, and posts it under notificationId. It needs buildToolbar to
     * have run, since the builder and the manager are set only there.
     */
    public void refreshToolbar() {
        if (remoteViews == null) {
            return;
        }
        for (int j = 0; j < torchIconIndexes.size(); j++) {
            if (torchOn) {
                remoteViews.setImageViewResource(((Integer)torchIconIndexes.get(j)).intValue(),
                        R.drawable.switch_flash_light_state_on);
            } else {
                remoteViews.setImageViewResource(((Integer)torchIconIndexes.get(j)).intValue(),
                        R.drawable.switch_flash_light_state_off);
            }
        }
        for (int j = 0; j < wifiIconIndexes.size(); j++) {
            if (wifiEnabled) {
                remoteViews.setImageViewResource(((Integer)wifiIconIndexes.get(j)).intValue(),
                        R.drawable.notification_toolbar_wifi_on_icon);
            } else {
                remoteViews.setImageViewResource(((Integer)wifiIconIndexes.get(j)).intValue(),
                        R.drawable.notification_toolbar_wifi_off_icon);
            }
        }
        Notification note = toolbarBuilder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O on, the toolbar is posted as the service's foreground notification, which is
            // why the 201 handling keeps foreground while the toolbar is active.
            startForeground(notificationId, note);
        } else {
            try {
                // Before O, a plain notify is used and its failures are ignored.
                notificationManager.notify(notificationId, note);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An open panel is closed on a configuration change. If the sidebar never started,
        // sidebarOverlay is null and the exception is swallowed.
        try {
            if (sidebarOverlay.isOverlayShown()) {
                recentsReceiver.hideSidebarPanel();
            }
        } catch (Exception e) {
        }
        // The overlay windows are then refreshed for the new configuration.
        if (sidebarEnabled && sidebarOverlay != null) {
            sidebarOverlay.refreshWindows();
        }
    }

}
