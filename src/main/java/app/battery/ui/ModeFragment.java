/*
 * Shows the list of battery modes and keeps the user's custom mode in preferences. onCreateView
 * creates the adapter and registers a local receiver for "apply_mode_broadcast", and onDestroyView
 * unregisters it. Each onResume rebuilds the list through loadModes. loadModes creates three fixed
 * modes (-1001 to -1003) and a custom mode (-1004). On the first visit the custom mode's settings
 * are taken from the current system state and saved; on later visits they are read back from
 * "battery_pref". The selected id comes from BatteryPrefs and defaults to the custom mode.
 */
package app.battery.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.battery.battery.BatteryPrefs;
import com.battery.util.ModeSettingsUtil;
import com.teltenia.launcher.coom.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.screen.mode.BrightnessMode;
import app.screen.mode.ModeContentInfo;
import app.screen.mode.ModeInfo;
import app.screen.mode.TimeoutOption;

public class ModeFragment extends androidx.fragment.app.Fragment {
    private RecyclerView recyclerView;
    private ModeAdapter adapter;
    private List<ModeInfo> modes;
    /**
     * Set when the custom mode's edit screen is opened; ModeRippleListener reads this flag and
     * resets it.
     */
    boolean modeChanged = false;

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it receives broadcasts only
     * while the view exists.
     */
    private BroadcastReceiver receiver = new ModeAppliedReceiver(this);

    /**
     * Builds the predefined modes and the custom (made by the user) mode and hands them to the adapter.
     */
    final void loadModes() {
        // A missing is_first_enter_mode key counts as the first visit, because the default is
        // true.
        SharedPreferences prefs = BatteryPrefs.getPrefs(getActivity());
        boolean isFirstEnter = prefs.getBoolean("is_first_enter_mode", true);
        // This is a local copy of the adapter field, so loadModes needs onCreateView to have run
        // first; onResume follows view creation, which satisfies that.
        ModeAdapter adapter = this.adapter;
        Context context = getActivity();
        ModeInfo info;
        ModeContentInfo contentInfo;
        // A fresh list is built on every call, so repeated onResume calls replace the modes
        // instead of appending duplicates.
        modes = new ArrayList();
        // Fixed mode -1001 uses 5% brightness and a 15 second timeout, with vibrate, Wi-Fi,
        // Bluetooth, sync and haptic feedback all off.
        info = new ModeInfo(-1001, R.drawable.icon_prolong,
                context.getString(R.string.mode_prolong), context.getString(R.string.mode_prolong_description));
        contentInfo = new ModeContentInfo();
        contentInfo.setBrightness(BrightnessMode.PERCENT_5);
        contentInfo.setTimeout(TimeoutOption.SEC_15);
        contentInfo.setVibrate(false);
        contentInfo.setWifi(false);
        contentInfo.setBluetooth(false);
        contentInfo.setSync(false);
        contentInfo.setHapticFeedback(false);
        info.setContent(contentInfo);
        modes.add(info);
        // Fixed mode -1002 uses automatic brightness, a 30 second timeout and vibrate on; radios,
        // sync and haptic feedback are off.
        info = new ModeInfo(-1002, R.drawable.icon_charging,
                context.getString(R.string.mode_general), context.getString(R.string.mode_general_description));
        contentInfo = new ModeContentInfo();
        contentInfo.setBrightness(BrightnessMode.AUTO);
        contentInfo.setTimeout(TimeoutOption.SEC_30);
        contentInfo.setVibrate(true);
        contentInfo.setWifi(false);
        contentInfo.setBluetooth(false);
        contentInfo.setSync(false);
        contentInfo.setHapticFeedback(false);
        info.setContent(contentInfo);
        modes.add(info);
        // Fixed mode -1003 uses 10% brightness, a 15 second timeout, and every toggle off.
        info = new ModeInfo(-1003, R.drawable.icon_sleepmode,
                context.getString(R.string.mode_sleep), context.getString(R.string.mode_sleep_description));
        contentInfo = new ModeContentInfo();
        contentInfo.setBrightness(BrightnessMode.PERCENT_10);
        contentInfo.setTimeout(TimeoutOption.SEC_15);
        contentInfo.setVibrate(false);
        contentInfo.setWifi(false);
        contentInfo.setBluetooth(false);
        contentInfo.setSync(false);
        contentInfo.setHapticFeedback(false);
        info.setContent(contentInfo);
        modes.add(info);
        // This local name refers to the same list object as the field, so the custom mode is
        // appended to the list the adapter receives.
        List<ModeInfo> modes = this.modes;
        SharedPreferences customPrefs = context.getSharedPreferences("battery_pref", Context.MODE_PRIVATE);
        // On the first visit the name comes from the string resource. Later it comes from
        // custom_mode_name, falling back to "My mode" when that key is absent.
        ModeInfo customModeInfo = new ModeInfo(
                -1004,
                R.drawable.icon_my_mode,
                isFirstEnter ? context.getString(R.string.mode_mymode) : customPrefs.getString("custom_mode_name", "My mode"),
                context.getString(R.string.mode_custom_description));
        ModeContentInfo customContentInfo;
        // On the first visit, the custom mode is a snapshot of the device's current settings.
        if (isFirstEnter) {
            customContentInfo = new ModeContentInfo();
            boolean isAutoBrightnessModeOn;
            try {
                // If the brightness-mode setting cannot be read, brightness is treated as manual
                // and the percentage path below is used.
                isAutoBrightnessModeOn = Settings.System.getInt(
                        context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
            } catch (Exception e) {
                e.printStackTrace();
                isAutoBrightnessModeOn = false;
            }
            BrightnessMode brightnessMode;
            if (isAutoBrightnessModeOn) {
                brightnessMode = BrightnessMode.AUTO;
            } else {
                int brightnessPercent;
                try {
                    // Raw brightness of 0 to 255 is scaled to a percentage with integer division.
                    // For example, 200 * 100 / 255 = 78, which maps to PERCENT_80, and 30 gives
                    // 11, which maps to PERCENT_10.
                    brightnessPercent = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
                } catch (Exception e) {
                    e.printStackTrace();
                    brightnessPercent = 0;
                }
                // Only a raw value of 255 reaches exactly 100; 254 gives 99 and falls into the 80%
                // bucket. Values below 10, including a failed read (0), map to PERCENT_5.
                if (brightnessPercent == 100) {
                    brightnessMode = BrightnessMode.PERCENT_100;
                } else if (brightnessPercent < 100 && brightnessPercent >= 70) {
                    brightnessMode = BrightnessMode.PERCENT_80;
                } else if (brightnessPercent < 70 && brightnessPercent >= 20) {
                    brightnessMode = BrightnessMode.PERCENT_50;
                } else if (brightnessPercent < 20 && brightnessPercent >= 10) {
                    brightnessMode = BrightnessMode.PERCENT_10;
                } else {
                    brightnessMode = BrightnessMode.PERCENT_5;
                }
            }
            customContentInfo.setBrightness(brightnessMode);
            long timeout;
            try {
                // The timeout is in milliseconds. Only exact matches of the listed durations map
                // to an option; for example, 60000 gives MIN_01. Any other value, or a failed read
                // giving 0, becomes SEC_30.
                timeout = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            } catch (Exception e) {
                e.printStackTrace();
                timeout = 0;
            }
            TimeoutOption timeoutOption;
            if (timeout == TimeUnit.SECONDS.toMillis(15)) {
                timeoutOption = TimeoutOption.SEC_15;
            } else if (timeout == TimeUnit.SECONDS.toMillis(30)) {
                timeoutOption = TimeoutOption.SEC_30;
            } else if (timeout == TimeUnit.MINUTES.toMillis(1)) {
                timeoutOption = TimeoutOption.MIN_01;
            } else if (timeout == TimeUnit.MINUTES.toMillis(2)) {
                timeoutOption = TimeoutOption.MIN_02;
            } else if (timeout == TimeUnit.MINUTES.toMillis(5)) {
                timeoutOption = TimeoutOption.MIN_05;
            } else if (timeout == TimeUnit.MINUTES.toMillis(10)) {
                timeoutOption = TimeoutOption.MIN_10;
            } else if (timeout == TimeUnit.MINUTES.toMillis(30)) {
                timeoutOption = TimeoutOption.MIN_30;
            } else {
                timeoutOption = TimeoutOption.SEC_30;
            }
            customContentInfo.setTimeout(timeoutOption);
            // Vibrate is true only in vibrate ringer mode; normal and silent ringer modes both
            // store false.
            int ringerMode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
            customContentInfo.setVibrate(ringerMode == AudioManager.RINGER_MODE_VIBRATE);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            customContentInfo.setWifi(wifiManager != null && wifiManager.isWifiEnabled());
            BluetoothAdapter bluetoothAdapter;
            // Below API 18 the default adapter is used; otherwise the adapter comes from
            // BluetoothManager. A null manager or adapter counts as Bluetooth off.
            if (Build.VERSION.SDK_INT < 18) {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            } else {
                final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
            }
            customContentInfo.setBluetooth(bluetoothAdapter != null && bluetoothAdapter.isEnabled());
            // Stores the device-wide automatic sync switch, not a per-account setting.
            customContentInfo.setSync(ContentResolver.getMasterSyncAutomatically());
            boolean isHapticFeedback;
            try {
                // Any nonzero value counts as enabled, and a failed read counts as disabled.
                isHapticFeedback = Settings.System.getInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED) != 0;
            } catch (Exception e) {
                e.printStackTrace();
                isHapticFeedback = false;
            }
            customContentInfo.setHapticFeedback(isHapticFeedback);
            // Saves the snapshot so that later visits take the else branch. The first-visit flag
            // is written with commit, so it is stored synchronously before the selected mode is
            // set to -1004.
            ModeSettingsUtil.saveSettings(customContentInfo, customPrefs.edit());
            customPrefs.edit().putBoolean("is_first_enter_mode", false).commit();
            BatteryPrefs.putSelectedMode(customPrefs.edit(), -1004);
        } else { // Is not a first enter mode. Just getting custom mode from saved battery prefs
            customContentInfo = new ModeContentInfo();
            // The stored value is matched against each BrightnessMode value; a missing or unknown
            // value becomes AUTO.
            int brightnessValue = customPrefs.getInt("screen_brightness", BrightnessMode.AUTO.getValue());
            BrightnessMode brightness;
            if (brightnessValue == BrightnessMode.AUTO.getValue()) {
                brightness = BrightnessMode.AUTO;
            } else if (brightnessValue == BrightnessMode.PERCENT_5.getValue()) {
                brightness = BrightnessMode.PERCENT_5;
            } else if (brightnessValue == BrightnessMode.PERCENT_10.getValue()) {
                brightness = BrightnessMode.PERCENT_10;
            } else if (brightnessValue == BrightnessMode.PERCENT_50.getValue()) {
                brightness = BrightnessMode.PERCENT_50;
            } else if (brightnessValue == BrightnessMode.PERCENT_80.getValue()) {
                brightness = BrightnessMode.PERCENT_80;
            } else if (brightnessValue == BrightnessMode.PERCENT_100.getValue()) {
                brightness = BrightnessMode.PERCENT_100;
            } else {
                brightness = BrightnessMode.AUTO;
            }
            customContentInfo.setBrightness(brightness);
            // A missing key defaults to the SEC_30 duration, and a stored value matching no option
            // also becomes SEC_30.
            long timeoutMillis = customPrefs.getLong("screen_timeout", TimeoutOption.SEC_30.getDurationMillis());
            TimeoutOption timeoutOption;
            if (timeoutMillis == TimeoutOption.SEC_15.getDurationMillis()) {
                timeoutOption = TimeoutOption.SEC_15;
            } else if (timeoutMillis == TimeoutOption.SEC_30.getDurationMillis()) {
                timeoutOption = TimeoutOption.SEC_30;
            } else if (timeoutMillis == TimeoutOption.MIN_01.getDurationMillis()) {
                timeoutOption = TimeoutOption.MIN_01;
            } else if (timeoutMillis == TimeoutOption.MIN_02.getDurationMillis()) {
                timeoutOption = TimeoutOption.MIN_02;
            } else if (timeoutMillis == TimeoutOption.MIN_05.getDurationMillis()) {
                timeoutOption = TimeoutOption.MIN_05;
            } else if (timeoutMillis == TimeoutOption.MIN_10.getDurationMillis()) {
                timeoutOption = TimeoutOption.MIN_10;
            } else if (timeoutMillis == TimeoutOption.MIN_30.getDurationMillis()) {
                timeoutOption = TimeoutOption.MIN_30;
            } else {
                timeoutOption = TimeoutOption.SEC_30;
            }
            customContentInfo.setTimeout(timeoutOption);
            // Each toggle reads as false when its key is absent.
            customContentInfo.setVibrate(customPrefs.getBoolean("is_vibrate", false));
            customContentInfo.setWifi(customPrefs.getBoolean("is_wifi_on", false));
            customContentInfo.setBluetooth(customPrefs.getBoolean("is_bluetooth_on", false));
            customContentInfo.setSync(customPrefs.getBoolean("is_sync_on", false));
            customContentInfo.setHapticFeedback(customPrefs.getBoolean("is_haptic_feedback_on", false));
        }
        // The custom mode is appended after the three fixed modes.
        customModeInfo.setContent(customContentInfo);
        modes.add(customModeInfo);
        // The local adapter and this.adapter are the same object, so the list, the selection and
        // the refresh all go to one adapter.
        adapter.modes = this.modes;
        // With no saved selection, the custom mode -1004 is shown as selected.
        this.adapter.selectedModeId = prefs.getInt("selected_mode_id", -1004);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new ModeAdapter(this);
        recyclerView.setAdapter(adapter);
        // Paired with unregisterReceiver in onDestroyView; the same receiver instance must be used
        // for both calls.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("apply_mode_broadcast"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here keeps the receiver from staying registered after the view it serves
        // is gone.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume shows changes made while the fragment was paused, such as
        // those saved in the mode edit screen.
        loadModes();
    }
}
