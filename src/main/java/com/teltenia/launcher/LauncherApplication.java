/*
 * Application subclass that boots the launcher process. onCreate sets up Firebase, remote config,
 * analytics and ad SDKs in every process of the app. Launcher state, first-install defaults,
 * update checks and a sidebar task run only in the main process, and the sidebar task goes to the
 * shared loader thread. One static HandlerThread runs posted work off the UI thread in order. The
 * static appContext is set during onCreate, so initServices and getAppContext depend on onCreate
 * having run first.
 */
package com.teltenia.launcher;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import stats.tracking.events.Analytics;
import stats.tracking.events.ActivityTracker;
import stats.tracking.events.SdkBootstrap;
import app.charging.core.LockScreenManager;
import ads.id.AdvertisingIdHelper;
import app.network.HandlerCallbackHook;
import app.ads.AdManager;
import app.launcher.util.CommonUtils;

import com.charging.model.ChargeStatsHelper;
import com.charging.model.MobiOfferService;
import com.example.search.DataSource;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;
import com.lib.ch.ChargingVersionService;
import com.teltenia.ad.AdEncoder;
import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.cleanupwidget.MemoryUtils;
import com.teltenia.launcher.config.RemoteConfigManager;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.core.LauncherInitializer;
import com.teltenia.launcher.debug.DebugLog;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.update.CheckUpdateService;
import com.teltenia.launcher.update.InfoCenterConfigService;
import com.teltenia.launcher.util.AppLaunchUtils;
import rounded.corners.roundcorner.util.CornerPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherApplication extends Application implements DataSource {

    /**
     * Created and started once when the class loads; every Runnable given to postToLoader runs on
     * this single thread, in posting order.
     */
    private static final HandlerThread loaderThread
            = new HandlerThread("launcher-loader");
    private static final Handler loaderHandler;
    static {
        loaderThread.start();
        loaderHandler = new Handler(loaderThread.getLooper());
    }

    /**
     * Backing list returned by getSelectedItems; replaceItems refills it in place, so a reference
     * obtained earlier stays current.
     */
    private ArrayList items = new ArrayList();
    private Map indexMap = new HashMap();
    private Map otherMap = new HashMap();

    /**
     * Assigned in onCreate and null until then, so static helpers that read it must run after the
     * application is created.
     */
    static Context appContext;

    @Override
    public void onCreate() {
        // initialize Firebase app
        FirebaseApp.initializeApp(this);
        // fetch remote config
        RemoteConfigManager.fetchRemoteConfig(this);

        // Loads the AsyncTask class here, on the main thread, early in startup; any failure is
        // swallowed so startup continues.
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // do nothing
        }

        try {
            // Runs before super.onCreate; an exception from the config import is dropped and
            // startup goes on.
            LauncherProvider.importConfig(this, false);
        } catch (Exception e) {
            // ignore
        }

        super.onCreate();

        CornerPreferences.supportAddress = "support@mail.example";

        appContext = this;
        boolean newInstall;

        SdkBootstrap.init(this, 1, null);
        SdkBootstrap.setEnabled(true);

        ChargingVersionService.setControlVersionUrl("http://config.example/n9_c_cfg.txt");

        // set opa config
        MobiOfferService.setConfig("note9_launcher", "pidnote9", "note9_launcher_battery_charging", "pidnote9t", "pidnote9c", "pidnote9o");

        // The block below runs only in the process whose name equals the package name; other
        // processes of the app skip to the ad setup at the end.
        if (isMainProcess()) {
            LauncherAppState.init(this);
            LauncherAppState.getInstance();

            Analytics.logEvent(getApplicationContext(), "launcher_process_start");

            Map<String, String> params = new HashMap<>();
            params.put("type0", Build.MODEL);
            // Total memory goes through AdEncoder before it is sent as an event parameter.
            params.put("type1", AdEncoder.encode(MemoryUtils.getTotalMemory()));
            ActivityTracker.track(appContext,
                    "launcher_process_start_para", params);

            // initDefaults only reads key_new_install; it is cleared once the new-install branch
            // has run, so later process starts skip it.
            newInstall = initDefaults();

            // On the first start this records the charging slide time, enables the welcome screen,
            // turns off swipe-left and randomizes the free prime flag; later starts only save the
            // install time.
            if (newInstall) {
                ChargingVersionService.saveChargingFBSlideTime(this);
                LauncherPrefs.setFirstRunWelcome(this, true);
                disableDefaultSettings();
                PrimeManager.randomizeFreePrimeFlag(this);
            } else {
                AppLaunchUtils.saveInstallTime(this);
            }
            // Cleared on every main-process start, so only the very first run sees newInstall as
            // true.
            setNewInstallFlag(this, false);

            // Queues sidebar startup work on the loader thread so it does not block onCreate.
            postInitTask();

            startDebugHelper();//if用户允许则开启日志
            CheckUpdateService.checkForUpdate();
            InfoCenterConfigService.requestInfoConfig(this, 0);

            LauncherInitializer.init(this);

            HandlerCallbackHook.installHandlerHook();
        }

        AudienceNetworkAds.initialize(this);

        AdManager.checkLauncherPackage(this);
        AdvertisingIdHelper.getAdId(getApplicationContext());
    }

    /**
     * Starts the charging version service and the offer service when each reports it should,
     * registers the lock screen with the given context, and starts charge stats. Every call reads
     * the static appContext, so it must run after onCreate. An exception from offer initialisation
     * is swallowed.
     */
    public static void initServices(Context context) {

        if (ChargingVersionService.isLoadVersionData(appContext)) {
            ChargingVersionService.startService(appContext);
        }

        // 在Application里面初始化OPA
        if (MobiOfferService.shouldInit(appContext)) {
            try {
                MobiOfferService.init(appContext, AdEncoder.getKey(appContext));
            } catch (Exception e) {
            }
        }

        LockScreenManager.getInstance(appContext)
                .registerIfEnabled(context);

        ChargeStatsHelper.start(appContext);

        // The callback is set only after registration and the stats start above.
        LockScreenManager.getInstance(appContext).setCallback(new NoOpEventListener());
    }

    public static void setNewInstallFlag(Context context, boolean newInstallFlag) {
        CommonUtils.putBoolPref(context, "key_new_install", newInstallFlag);
    }

    public static void postToLoader(Runnable runnable) {
        loaderHandler.post(runnable);
    }

    /**
     * Defaults to true when the key was never written, so a fresh install reads as new until
     * setNewInstallFlag(false) runs.
     */
    public static Boolean isNewInstall(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("key_new_install", true);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Looks for this pid in the running process list and compares its name with the package name.
     * If the list is null or the pid is absent, the name stays null and the method returns false.
     */
    private boolean isMainProcess() {
        int myPid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        String mainProcessName = null;

        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == myPid) {
                    mainProcessName = info.processName;
                    break;
                }
            }
        }

        return getPackageName().equals(mainProcessName);
    }

    /**
     * Starts DebugLog only when the user preference is on and the log is not already initialised;
     * an IOException is printed and startup continues.
     */
    private void startDebugHelper() {
        boolean help = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("pref_help_to_debug", false);
        if (help && !DebugLog.isInitialized()) {
            try {
                DebugLog.init(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void postInitTask() {
        postToLoader(new SidebarStartupRunnable(this));
    }

    /**
     * Sets Launcher.isSmallScreen from the physical screen diagonal on every call. Only on a new
     * install does it store version info and the grid and notification defaults. It returns the
     * flag it read and does not clear it.
     */
    private boolean initDefaults() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int densityDpi = displayMetrics.densityDpi;
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        float diagonalRectangle = (float) Math.sqrt(heightPixels * heightPixels + widthPixels * widthPixels);
        // Diagonal in inches. For example, 1080x1920 at 480 dpi gives a square root of 1080
        // squared plus 1920 squared, about 2203 px; divided by 480 that is about 4.59, so the
        // screen is not small. Four inches or less counts as small.
        float diagonalInches = diagonalRectangle / densityDpi;
        if (diagonalInches <= 4) {
            Launcher.isSmallScreen = true;
        } else {
            Launcher.isSmallScreen = false;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean newInstall = preferences.getBoolean("key_new_install", true);
        if (newInstall) {
            int packageVersion = AppLaunchUtils.getVersionCode(appContext);
            // commit writes synchronously, so the version keys are stored before the grid defaults
            // below are set.
            preferences.edit()
                    .putInt("key_primary_version", packageVersion)
                    .putInt("key_default_primary_version", packageVersion)
                    .putLong("key_current_version_install_time", System.currentTimeMillis())
                    .commit();

            // Small screens get a fixed 4 rows instead of the resource value; the column count
            // always comes from resources.
            int rows = Launcher.isSmallScreen ? 4 : getResources().getInteger(R.integer.config_desktop_grid_new_row);
            LauncherPrefs.setDesktopGridRowDefault(this, rows);
            int cols = getResources().getInteger(R.integer.config_desktop_grid__new_column);
            LauncherPrefs.setDesktopGridColumnDefault(this, cols);

            LauncherPrefs.setMissedCallEnabled(this, false);
            LauncherPrefs.setMissedCallDefault(this, false);

            LauncherPrefs.setUnreadSmsCountEnabled(this, false);
            LauncherPrefs.setUnreadSmsDefault(this, false);
        }
        return newInstall;
    }

    private void disableDefaultSettings() {
        LauncherPrefs.setAllowSwipeLeftDefault(this, false);
        LauncherPrefs.setAllowSwipeLeft(this, false);
    }

    @Override
    public ArrayList getItems() {
        return null;
    }

    public void setItemList(ArrayList item) {
        replaceItems(item);
    }

    /**
     * Empties the current map before pointing the field at the new one, so any caller still
     * holding the old map sees it empty.
     */
    public void setOtherMap(Map otherMap) {
        if (this.otherMap.size() != 0) this.otherMap.clear();
        this.otherMap = otherMap;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so secondary dex files are installed before any class in them is
        // needed.
        super.attachBaseContext(base);
        // enables multi-dexing
        MultiDex.install(base);
    }

    //返回已添加的项目列表
    @Override
    public ArrayList getSelectedItems() {

        return items;
    }

    /**
     * Copies into the existing list instead of replacing it; items is set only at its declaration,
     * so the null check always passes.
     */
    public void replaceItems(ArrayList icons) {
        if (items != null){
            items.clear();
            items.addAll(icons);
        }

    }

    public void setIndexMap(Map indexMap) {
        // Same pattern as setOtherMap: the previous map is emptied, then replaced by the caller's
        // map.
        if (this.indexMap.size() != 0) this.indexMap.clear();
        this.indexMap = indexMap;
    }

    public Map getOtherMap() {
        return otherMap;
    }

    public Map getIndexMap() {
        return indexMap;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LauncherAppState.getInstance().release();
        LockScreenManager.getInstance(getApplicationContext()).unregister();
    }

    @Override
    public void startActivity(android.content.Intent intent) {
        if (intent != null) {
            // An intent carrying a non-empty browser application id extra first finishes the
            // lock-screen activity; a null intent goes straight to super.
            if (!TextUtils.isEmpty(intent.getStringExtra("com.android.browser.application_id"))) {
                LockScreenManager.getInstance(this).finishActivity();
            }
        }

        super.startActivity(intent);
    }
}
