package com.teltenia.kidzone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.OptionsDialog;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.AppLaunchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The kid zone home: a grid of the chosen apps. Leaving it (settings, exit, or unlocking after the
 * time is up) asks for the unlock pattern. While it is open or in the back, KidZoneService keeps
 * other apps out.
 */
public class KidZoneActivity extends Activity implements AdapterView.OnItemClickListener {
    /** Covers the grid once the time is up, until the pattern is drawn. */
    View lockView;
    private GridView grid;
    private List apps = new ArrayList();
    private ViewRestoreReceiver timesUpReceiver;
    private boolean exiting;

    public static void start(Context context) {
        Intent intent = new Intent(context, KidZoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidzone_activity);
        grid = (GridView) findViewById(R.id.kidzone_apps_grid);
        grid.setOnItemClickListener(this);
        lockView = findViewById(R.id.kidzone_time_up_cover);
        findViewById(R.id.kidzone_unlock_button).setOnClickListener(new UnlockClickListener(this));
        findViewById(R.id.kidzone_settings_button).setOnClickListener(new SettingsClickListener(this));
        findViewById(R.id.kidzone_exit_button).setOnClickListener(new ExitClickListener(this));
        timesUpReceiver = new ViewRestoreReceiver(this);
        registerReceiver(timesUpReceiver, new IntentFilter("com.teltenia.kidszone.ACTION_TIMES_UP"));
        if (savedInstanceState == null) {
            saveNetworkState();
            applyInternetMode();
        }
        KidZoneService.start(this);
        // The launcher brings the kid zone back while it lasts.
        sendBroadcast(new Intent("com.teltenia.launcher.ACTION_KIDZONE_ACTIVITY").setPackage(getPackageName()));
        SharedPreferences prefs = NetworkToggles.prefs(this);
        if (prefs.getBoolean("key_first_running", true)) {
            OptionsDialog dialog = new OptionsDialog(this);
            dialog.setMessage(R.string.kidzone_first_run_tip);
            dialog.setPositiveButton(android.R.string.ok, new FirstRunDismissListener(this, prefs, dialog));
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadApps();
    }

    /** Leaving the front (home, recents or an app) sets the watchdog going again. */
    @Override
    protected void onPause() {
        super.onPause();
        if (!exiting) {
            KidZoneService.start(this);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(timesUpReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the kid zone.
    }

    private void loadApps() {
        apps.clear();
        for (Object o : AppLaunchUtils.resolveInstalledActivities(this, KidzoneSettingActivity.getSelectedApps(this))) {
            ResolveInfo info = (ResolveInfo) o;
            apps.add(new AppInfo(info.loadLabel(getPackageManager()).toString(), info.activityInfo.name,
                    info.activityInfo.packageName, null, info.loadIcon(getPackageManager()), false, false));
        }
        Collections.sort(apps);
        grid.setAdapter(new AppSelectAdapter(this, apps, false));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppInfo app = (AppInfo) apps.get(position);
        AppLaunchUtils.launchPackage(this, app.packageName);
    }

    /** Asks for the unlock pattern in a dialog; with none stored, nothing guards the kid zone. */
    void showOptionDialog(UnlockResultCallback callback) {
        if (TextUtils.isEmpty(LauncherPrefs.getUnlockPattern(this))) {
            callback.onSuccess();
            return;
        }
        OptionsDialog dialog = new OptionsDialog(this);
        dialog.setTitle(R.string.kidzone_draw_pattern);
        KidZoneLockView patternView = new KidZoneLockView(this);
        patternView.setCallback(new DismissingCallback(this, callback, dialog));
        dialog.setContent(patternView);
        dialog.show();
    }

    void showTimeUpDialog() {
        OptionsDialog dialog = new OptionsDialog(this);
        dialog.setMessage(R.string.kidzone_time_up);
        dialog.setPositiveButton(R.string.kidzone_unlock, new DialogUnlockClickListener(this, dialog));
        dialog.setNegativeButton(R.string.kidzone_exit, new DialogConfirmListener(this, dialog));
        dialog.show();
    }

    void exitApp() {
        exiting = true;
        sendBroadcast(new Intent("com.teltenia.launcher.ACTION_KIDZONE_FINISH").setPackage(getPackageName()));
        finish();
    }

    /** Turns Wi-Fi and mobile data on or off together. */
    void setNetworkEnabled(boolean enabled) {
        NetworkToggles.setWifiEnabled(this, enabled);
        NetworkToggles.setMobileDataEnabled(this, enabled);
    }

    private void saveNetworkState() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        NetworkToggles.prefs(this).edit()
                .putBoolean("saved_wifi_state", wifi != null && wifi.isWifiEnabled())
                .putBoolean("saved_gprs_state", Settings.Global.getInt(getContentResolver(), "mobile_data", 0) == 1).commit();
    }

    /** The network mode chosen in the config: 0 none, 1 Wi-Fi and data, 2 Wi-Fi only. */
    private void applyInternetMode() {
        String mode = NetworkToggles.prefs(this).getString("config_internet", "1");
        NetworkToggles.setWifiEnabled(this, !"0".equals(mode));
        NetworkToggles.setMobileDataEnabled(this, "1".equals(mode));
    }

    /** Puts Wi-Fi and mobile data back as they were before the kid zone. */
    void restoreNetworkState() {
        SharedPreferences prefs = NetworkToggles.prefs(this);
        NetworkToggles.setWifiEnabled(this, prefs.getBoolean("saved_wifi_state", true));
        NetworkToggles.setMobileDataEnabled(this, prefs.getBoolean("saved_gprs_state", false));
    }

    /** The settings button: after the pattern, the kid zone settings open. */
    static class SettingsClickListener implements View.OnClickListener {
        final KidZoneActivity activity;

        SettingsClickListener(KidZoneActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showOptionDialog(new TempleSettingCallback(activity));
        }
    }

    /** The exit button: after the pattern, the kid zone ends. */
    static class ExitClickListener implements View.OnClickListener {
        final KidZoneActivity activity;

        ExitClickListener(KidZoneActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showOptionDialog(new ServiceLockCallback(activity));
        }
    }
}
