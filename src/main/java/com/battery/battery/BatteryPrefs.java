/*
 * Reads and writes one private preferences file for the battery tools. Every getter opens that
 * file through getPrefs, and every setter commits with apply. It also holds a helper that starts
 * another app's activity.
 */
package com.battery.battery;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * The battery tools' settings, in the prefs file "battery_pref": stored battery figures, the
 * power-mode choice and the charging lock switch.
 */
public class BatteryPrefs {

    static final String PREFS = "battery_pref";
    static final String KEY_CHARGING_LOCK = "charging_lock_enabled";

    /**
     * MODE_PRIVATE keeps the file to this app; every helper here goes through this one name.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes in the background, but a getInt that runs right after already sees the new
        // value.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * The charging lock screen is off until the user turns it on.
     */
    public static boolean isChargingLockEnabled(Context context) {
        // A file without this key reads as false.
        return getPrefs(context).getBoolean(KEY_CHARGING_LOCK, false);
    }

    public static void setLockScreenEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean(KEY_CHARGING_LOCK, enabled).apply();
    }

    /**
     * Writes the same key as putSelectedMode, so whichever runs last decides the stored mode. The
     * caller's editor is committed here with apply, together with any other pending edits it
     * holds.
     */
    public static void saveAppliedIndex(SharedPreferences.Editor editor, int index) {
        editor.putInt("selected_mode_id", index).apply();
    }

    /**
     * ModeFragment reads the choice back as "selected_mode_id".
     */
    public static void putSelectedMode(SharedPreferences.Editor editor, int modeId) {
        // The same write as saveAppliedIndex; both take an editor that the caller has opened.
        editor.putInt("selected_mode_id", modeId).apply();
    }

    /**
     * Opens another app's screen in a task of its own.
     */
    public static void startComponent(Activity activity, ComponentName component, Bundle options) {
        Intent intent = new Intent();
        intent.setComponent(component);
        // setFlags replaces any flags the intent already had; options go to startActivity
        // unchanged and may be null.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent, options);
    }
}
