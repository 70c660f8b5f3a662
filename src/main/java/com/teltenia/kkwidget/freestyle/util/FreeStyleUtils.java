/*
 * Keeps each free-style widget's settings in one shared-preferences file, with every key prefixed
 * by the widget id; widget 7's count lives under "7free_style_apps_count". Getters fall back to
 * fixed defaults when a key is missing. The save methods and clearSettings write synchronously
 * with commit. The app list is stored as one string of position and component pairs, written by
 * saveAppList and parsed by loadAppList. The clone flag selects a second list key.
 */
package com.teltenia.kkwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

public class FreeStyleUtils
{
    public static String EXTRA_CREATE_SETTING;
    public static String EXTRA_DROP_WIDGET;
    private static String PREFS_NAME;
    
    static {
        FreeStyleUtils.PREFS_NAME = "free_style_share_pre";
        FreeStyleUtils.EXTRA_DROP_WIDGET = "extra_is_drop_widget";
        FreeStyleUtils.EXTRA_CREATE_SETTING = "extra_is_create_setting";
    }
    
    public static ArrayList loadAppList(final Context context, final int widgetId, final boolean clone) {
        final ArrayList list = new ArrayList();
        // Mode 4 is Context.MODE_MULTI_PROCESS, and every accessor here opens the file the same
        // way; a missing key yields "" and an empty list.
        final String string = context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).getString(widgetId + (clone ? "free_style_apps_select_clone" : "free_style_apps_select"), "");
        if (string == null || string.isEmpty()) {
            return list;
        }
        // String.split drops trailing empty strings, so a saved "0;a/b.C;3;d/e.F;" gives four
        // parts, read as two pairs.
        final String[] split = string.split(";");
        // An odd number of parts, or fewer than two, is treated as unusable and yields an empty
        // list rather than a partial parse.
        if (split.length % 2 != 0 || split.length < 2) {
            return list;
        }
        for (int i = 0; i < split.length; i += 2) {
            // Integer.parseInt throws NumberFormatException on a non-numeric position.
            // ComponentName.unflattenFromString gives null for text without a '/', so an entry may
            // carry a null component.
            list.add(new FreeStyleAppInfo(Integer.parseInt(split[i]), ComponentName.unflattenFromString(split[i + 1])));
        }
        return list;
    }
    
    public static void clearSettings(final Context context, final int widgetId) {
        final SharedPreferences.Editor edit = context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).edit();
        // Both app-list keys are among the seven removed here, and commit finishes the write
        // before returning.
        edit.remove(widgetId + "free_style_apps_count");
        edit.remove(widgetId + "free_style_layout_size");
        edit.remove(widgetId + "free_style_enable_app_title");
        edit.remove(widgetId + "free_style_grid_column_size");
        edit.remove(widgetId + "free_style_switch_pattern");
        edit.remove(widgetId + "free_style_apps_select");
        edit.remove(widgetId + "free_style_apps_select_clone");
        edit.commit();
    }
    
    public static int getAppCount(final Context context, final int widgetId) {
        // Six apps is the default when nothing has been saved for this widget.
        return context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).getInt(widgetId + "free_style_apps_count", 6);
    }
    
    public static int getGridColumnSize(final Context context, final int widgetId) {
        return context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).getInt(widgetId + "free_style_grid_column_size", 4);
    }
    
    public static int getGridRowSize(final Context context, final int widgetId) {
        return context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).getInt(widgetId + "free_style_grid_row_size", 4);
    }
    
    public static int getLayoutSize(final Context context, final int widgetId) {
        // The default of 100 is a percentage; FreeStyleWidget.refreshLayout divides it by 100 to
        // get the zoom.
        return context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).getInt(widgetId + "free_style_layout_size", 100);
    }
    
    public static int getSwitchPattern(final Context context, final int widgetId) {
        // The default 100 is neither 101 nor 102, so a widget with no saved pattern gets no layout
        // in FreeStyleWidget.bindWidget.
        return context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).getInt(widgetId + "free_style_switch_pattern", 100);
    }
    
    public static boolean isEnableAppTitle(final Context context, final int widgetId) {
        return context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).getBoolean(widgetId + "free_style_enable_app_title", false);
    }
    
    public static void saveAppCount(final Context context, final int widgetId, final int value) {
        context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).edit().putInt(widgetId + "free_style_apps_count", value).commit();
    }
    
    public static void saveAppList(final Context context, final int widgetId, final ArrayList list, final boolean clone) {
        final StringBuffer sb = new StringBuffer();
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            final FreeStyleAppInfo freeStyleAppInfo = (FreeStyleAppInfo)iterator.next();
            // Null entries are skipped. Each kept entry adds "position;component;", so an empty
            // list stores "", which loadAppList reads back as an empty list.
            if (freeStyleAppInfo != null) {
                sb.append(freeStyleAppInfo.getPosition());
                sb.append(";");
                sb.append(freeStyleAppInfo.getComponentName().flattenToString());
                sb.append(";");
            }
        }
        final SharedPreferences sharedPreferences = context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4);
        String key;
        // The suffix chosen by the clone flag matches the one loadAppList reads for the same flag.
        if (clone) {
            key = "free_style_apps_select_clone";
        }
        else {
            key = "free_style_apps_select";
        }
        sharedPreferences.edit().putString(widgetId + key, sb.toString()).commit();
    }
    
    public static void saveEnableAppTitle(final Context context, final int widgetId, final boolean enable) {
        context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).edit().putBoolean(widgetId + "free_style_enable_app_title", enable).commit();
    }
    
    public static void saveLayoutSize(final Context context, final int widgetId, final int value) {
        context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).edit().putInt(widgetId + "free_style_layout_size", value).commit();
    }

    public static void saveSwitchPattern(final Context context, final int widgetId, final int value) {
        context.getSharedPreferences(FreeStyleUtils.PREFS_NAME, 4).edit().putInt(widgetId + "free_style_switch_pattern", value).commit();
    }
    
}
