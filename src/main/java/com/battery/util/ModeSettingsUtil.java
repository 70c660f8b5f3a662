/*
 * Turns a ModeContentInfo into system changes: brightness, screen timeout, haptics, ringer, Wi-Fi,
 * Bluetooth and account sync. From API 23 the Settings.System writes in applySettings fail without
 * the write-settings permission, so needsPermission guards them. saveSettings records the same
 * values in preferences.
 */
package com.battery.util;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.screen.mode.BrightnessMode;
import app.screen.mode.ModeContentInfo;

/**
 * Puts a power mode's settings on the device, and stores them under the keys that ModeFragment
 * reads back.
 */
public class ModeSettingsUtil {

    /**
     * True when the app may not write system settings yet; the system's screen for that leave is
     * then opened.
     */
    public static boolean needsPermission(FragmentActivity activity) {
        // Before API 23 the manifest permission is enough, so no prompt is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity)) {
            return false;
        }
        // The package: URI opens this app's entry directly. The result is not awaited, so the
        // caller has to check again once the user returns.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        return true;
    }

    public static void applySettings(FragmentActivity activity, ModeContentInfo content) {
        ContentResolver resolver = activity.getContentResolver();
        BrightnessMode brightness = content.getBrightness();
        // Automatic mode leaves the manual level as it was.
        if (brightness == BrightnessMode.AUTO) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            // The mode holds a percent and the system a level from 0 to 255: 50 gives 50*255/100 =
            // 127, the integer division dropping the fraction.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness.getValue() * 255 / 100);
        }
        // The milliseconds are cast to int, which holds up to about 24 days.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, (int) content.getTimeout().getDurationMillis());
        // Written as 1 or 0, the form this system setting takes.
        Settings.System.putInt(resolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, content.isHapticFeedback() ? 1 : 0);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With vibrate off the ringer goes to normal, not silent.
        audio.setRingerMode(content.isVibrate() ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
        // getSystemService can give null on a device without Wi-Fi, hence the check.
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            wifi.setWifiEnabled(content.isWifi());
        }
        // getDefaultAdapter is null on hardware without Bluetooth. enable and disable return
        // before the radio has changed.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        if (bluetooth != null) {
            if (content.isBluetooth()) {
                bluetooth.enable();
            } else {
                bluetooth.disable();
            }
        }
        // One switch for sync across all accounts.
        ContentResolver.setMasterSyncAutomatically(content.isSync());
    }

    public static void saveSettings(ModeContentInfo content, SharedPreferences.Editor editor) {
        // Brightness is kept as the percent and the timeout as milliseconds, the units that
        // applySettings converts from.
        editor.putInt("screen_brightness", content.getBrightness().getValue());
        editor.putLong("screen_timeout", content.getTimeout().getDurationMillis());
        editor.putBoolean("is_vibrate", content.isVibrate());
        editor.putBoolean("is_wifi_on", content.isWifi());
        editor.putBoolean("is_bluetooth_on", content.isBluetooth());
        editor.putBoolean("is_sync_on", content.isSync());
        editor.putBoolean("is_haptic_feedback_on", content.isHapticFeedback());
        // commit writes synchronously and returns only once the values are stored.
        editor.commit();
    }
}
