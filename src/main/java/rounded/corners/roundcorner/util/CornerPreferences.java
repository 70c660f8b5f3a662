/*
 * Reads and writes the rounded-corner settings through static accessors keyed by the constants
 * below. Each getter reads the default SharedPreferences of the given context and supplies its own
 * fallback value. Each setter passes the same key to a matching CommonUtils put helper. No state
 * is cached here, so every call reads or writes the stored value afresh.
 */
package rounded.corners.roundcorner.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import app.launcher.util.CommonUtils;

import com.teltenia.launcher.coom.R;

public class CornerPreferences {

    public static String supportAddress = "contact@support.example";
    /**
     * Each key is shared by a getter and its setter, so renaming one makes the values already
     * saved under it unreachable.
     */
    private static final String PREF_FIRST_RUN = "pref_is_first";
    private static final String PREF_CORNER_COLOR = "pref_corner_color";
    private static final String PREF_CORNER_SELECTED = "pref_corner_selected";
    private static final String PREF_CORNER_RADIUS = "pref_corner_radius";
    private static final String PREF_STYLE_SELECTED = "pref_style_selected";
    private static final String PREF_SHOW_NOTIFICATION = "pref_show_notification";
    private static final String PREF_ENABLE_CORNER = "pref_enable_corner";
    private static final String PREF_NEED_GUARD = "pref_need_guard";
    private static final String PREF_RECOMMEND_LAUNCHER = "pref_recommend_launcher";

    public static int getCornerColor(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to opaque black when no colour has been saved.
        return prefs.getInt(PREF_CORNER_COLOR, Color.BLACK);
    }

    public static void setCornerColor(Context context, int color) {
        CommonUtils.putIntPref(context, PREF_CORNER_COLOR, color);
    }

    public static String getSelectedCorner(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is four true flags, each followed by a comma, including the last.
        return prefs.getString(PREF_CORNER_SELECTED, "true,true,true,true,");
    }

    public static void setSelectedCorner(Context context, String selectedString) {
        CommonUtils.putStringPref(context, PREF_CORNER_SELECTED,selectedString);
    }

    public static boolean isFirstRun(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Reports true until setFirstRun stores false.
        return prefs.getBoolean(PREF_FIRST_RUN, true);
    }

    public static void setFirstRun(Context context, boolean firstRun) {
        CommonUtils.putBoolPref(context, PREF_FIRST_RUN, firstRun);
    }

    public static int getCornerRadius(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default radius is 30; the value is stored as given, with no range check here.
        return prefs.getInt(PREF_CORNER_RADIUS, 30);
    }

    public static void setCornerRadius(Context context, int radius) {
        CommonUtils.putIntPref(context, PREF_CORNER_RADIUS, radius);
    }

    public static void setShowNotification(Context context, boolean isShow) {
        CommonUtils.putBoolPref(context, PREF_SHOW_NOTIFICATION, isShow);
    }

    public static boolean isShowNotification(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Notification display is off unless true has been stored.
        return prefs.getBoolean(PREF_SHOW_NOTIFICATION, false);
    }

    public static void setStyleSelected(Context context, int style) {
        CommonUtils.putIntPref(context, PREF_STYLE_SELECTED, style);
    }

    public static int getStyleSelected(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Stores a drawable resource id, which CornerAdapter compares against its style array; the
        // fallback is the default style drawable.
        return prefs.getInt(PREF_STYLE_SELECTED, R.drawable.default_style);
    }

    public static void setEnableCorner(Context context, boolean enable) {
        CommonUtils.putBoolPref(context, PREF_ENABLE_CORNER, enable);
    }

    public static boolean isEnableCorner(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false; CornerGuardManager.armFinish only arms its flag when this returns
        // true.
        return prefs.getBoolean(PREF_ENABLE_CORNER, false);
    }

    public static void setNeedGuard(Context context, boolean guard) {
        CommonUtils.putBoolPref(context, PREF_NEED_GUARD, guard);
    }

    public static boolean isNeedGuard(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The guard is on by default when nothing is stored.
        return prefs.getBoolean(PREF_NEED_GUARD, true);
    }

    public static boolean isRecommendLauncher(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, and no setter for this key exists in this class.
        return prefs.getBoolean(PREF_RECOMMEND_LAUNCHER, true);
    }

}
