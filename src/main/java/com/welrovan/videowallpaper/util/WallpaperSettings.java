/*
 * Stores and reads the wallpaper's persisted choices and answers a few display questions. The
 * thumbnail name, video name and sound flag live in the default shared preferences. The video path
 * lives in a separate preference file opened in multi-process mode, so a reader in another process
 * sees updates.
 */
package com.welrovan.videowallpaper.util;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class WallpaperSettings {

    /**
     * This is the preference key read by isVoiceEnabled, which returns false when the key is
     * unset.
     */
    public static String voiceKey = "wallpaper_has_voice";

    public static String getThumbnailName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("thumbnail_name", null);
    }

    public static void setThumbnailName(Context context, String thumbnailPath) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("thumbnail_name", thumbnailPath).apply();
    }

    /**
     * Starts from the framework resource config_showNavigationBar and then lets the
     * qemu.hw.mainkeys system property override it: "1" gives false and "0" gives true. For one
     * device brand the method returns false before the property is ever read.
     */
    public static boolean hasNavigationBar(Resources rs) {
        boolean hasNavigationBar = false;
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        if (TextUtils.equals("Meizu", Build.BRAND)) {
            return false;
        }
        try {
            // SystemProperties is a hidden class, so it is reached by reflection. Any failure is
            // swallowed and leaves the resource-based value in place.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");

            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    public static String getVideoName(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("video_name", null);
    }

    public static void setVideoName(Context context, String videoName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("video_name", videoName).apply();
    }

    /**
     * 获取路径
     *
     * @param context
     * @return
     */
    public static String getVideoPath(Context context) {
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file when it changes on disk,
        // so a value written by another process is seen. The setter's apply writes asynchronously.
        SharedPreferences prefs = context.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS);
        return prefs.getString("video_path", null);
    }

    /**
     * 记录路径
     *
     * @param context
     * @param videoPath
     */
    public static void setVideoPath(Context context, String videoPath) {
        SharedPreferences prefs = context.getSharedPreferences("video_path_name", Context.MODE_MULTI_PROCESS);
        prefs.edit().putString("video_path", videoPath).apply();
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // If the resource is absent, the id is 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + height);
        return height;
    }

    public static boolean isVoiceEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(voiceKey, false);
    }

    public static boolean isLiveWallpaperActive(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();

        // This is true only when a live wallpaper is set and it belongs to this app's own package.
        // getWallpaperInfo returns null while a static image wallpaper is in use.
        return wallpaperInfo != null && wallpaperInfo.getPackageName().equals(context.getPackageName());
    }
}
