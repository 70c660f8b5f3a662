/*
 * Stores and reads the launcher's settings through one static getter or setter per key, almost all
 * in the app's default SharedPreferences; a few use the "AppStartFirstActions" file, the
 * multi-process drawer-groups file or SharedPrefsManager. Getters supply a fallback when a key is
 * unset, often in layers: a user key falls back to a stored "_default" key, which falls back to a
 * resource or a literal. Many numeric settings are saved as strings and parsed on read, so a
 * setter and its getter must agree on the stored type, or the read throws. resetDesktopPreferences
 * rewrites or removes a large set of these keys in one editor, commits them, then asks
 * LauncherProvider to import config. Some setters also broadcast an update intent after
 * committing, or change static state such as the cached theme package name or
 * Launcher.hasFolderCover.
 */
package com.teltenia.launcher.setting.prefs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.launcher.util.CommonUtils;
import app.prefs.SharedPrefsManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lib.ch.ChargingVersionService;
import com.teltenia.launcher.Folder;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.LauncherModel;
import com.teltenia.launcher.LauncherProvider;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.fragment.NotificationPreFragment;
import com.teltenia.notificationtoolbar.NotificationToolbarMoreActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Static accessors for the launcher's shared preferences.
 */
public class LauncherPrefs {

    /**
     * Fallback that getPrefStringByKey returns for each gesture "_string" key, so a gesture whose
     * string was never set reads back as null rather than as an empty string; callers must handle
     * null.
     */
    private static final String unsetGestureValue = null;

    /**
     * Shared by getFolderPreviewStyle as its unset fallback and by resetDesktopPreferences as the
     * restored value; getFolderPreviewStyleIndex maps "line" to index 5.
     */
    public static final String defaultFolderPreviewStyle = "line";
    /**
     * Written by the reset and returned by getDesktopTransitionEffect when unset;
     * getTransitionTypeId maps "Standard" to 4097.
     */
    public static final String defaultTransitionEffect = "Standard";
    // default max folder grid size: row, column
    private static final int[] maxFolderGridSizes = new int[]{4, 4};
    /**
     * Evaluated once, when the class is initialised, from the external storage root; it ends in a
     * separator, so a file name can be appended directly.
     */
    public static final String themePlayDirectory = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";
    /**
     * Process-wide cache for getThemePackageName. An empty string means "not loaded", so the next
     * get reads preferences again; setThemePackageName overwrites it before persisting so reads
     * see the new name at once.
     */
    private static String cachedThemePackageName = "";

    /**
     * Read-modify-write counter: an unset count reads as 0, so the first call stores 1 and the
     * second 2. The read goes through the default preferences and the write through
     * CommonUtils.putIntPref under the same key, so both must refer to the same store.
     */
    public static void incrementOneDayInstallCount(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int times = sharedPreferences.getInt("pref_ga_oneday_install_app_times", 0);
        CommonUtils.putIntPref(context, "pref_ga_oneday_install_app_times", times + 1);
    }

    /**
     * Same counting scheme as the install counter under the uninstall key; an unset count starts
     * at 0 and the first call stores 1.
     */
    public static void incrementOneDayUninstallCount(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int times = sharedPreferences.getInt("pref_ga_oneday_uninstall_app_times", 0);
        CommonUtils.putIntPref(context, "pref_ga_oneday_uninstall_app_times", times + 1);
    }

    /**
     * Maps the stored animation name to an int code: "system" gives 0, "slide up" 1, "circle" 2,
     * "ripple" 3. Any other string also gives 0, the same as "system"; the reset stores "system",
     * and that is also the unset default.
     */
    public static int getAppOpenAnimationType(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String mAppOpenAnimationType = pref.getString("pref_theme_app_open_animation", "system");
        int type = 0;
        if ("system".equals(mAppOpenAnimationType)) {
            type = 0;
        } else if ("slide up".equals(mAppOpenAnimationType)) {
            type = 1;
        } else if ("circle".equals(mAppOpenAnimationType)) {
            type = 2;
        } else if ("ripple".equals(mAppOpenAnimationType)) {
            type = 3;
        }
        return type;
    }

    /**
     * Two-level fallback: the user key wins when it is set; otherwise the stored "_default" flag
     * written by setAllowSwipeLeftDefault decides; with neither stored the result is false.
     */
    public static boolean isSwipeLeftAllowed(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_enable_allow_swipe_left", pref.getBoolean("pref_enable_allow_swipe_left_default", false));
    }

    /**
     * Same two-level lookup as swipe-left: the user key first, then the "_default" flag that
     * setMissedCallDefault writes, then false.
     */
    public static boolean isMissedCallCountEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_more_missed_call_count", pref.getBoolean("pref_more_missed_call_count_default", false));
    }

    /**
     * The user key first, then the "_default" flag that setUnreadSmsDefault writes, then false.
     */
    public static boolean isUnreadSmsCountEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_more_unread_sms_count", pref.getBoolean("pref_more_unread_sms_count_default", false));
    }

    /**
     * Restores desktop, drawer, dock, folder, gesture and theme settings in a single editor. Some
     * keys get explicit values; others are removed so that their getters fall back to their own
     * defaults. Nothing is visible to readers until the commit near the end, after which
     * LauncherProvider.importConfig runs. Reads made inside this method see the preferences as
     * they were before the reset, because pending editor changes are not visible to getters.
     */
    public static void resetDesktopPreferences(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.
                getDefaultSharedPreferences(context).edit();
        // Grid sizes return to the stored defaults, not directly to the resources:
        // getDesktopGridRowDefault prefers "pref_desktop_grid_row_size_default" and uses
        // R.integer.config_desktop_grid_row only when that key is unset; columns follow the same
        // chain.
        editor.putInt("pref_desktop_grid_row_size", LauncherPrefs.getDesktopGridRowDefault(context));
        editor.putInt("pref_desktop_grid_cloumn_size", LauncherPrefs.getDesktopGridColumnDefault(context));

        // reset order = pref_persistent_search_bar > pref_search_page_style > pref_search_bar_color > pref_search_bar_logo
        editor.putBoolean("pref_persistent_search_bar", false);
        // "native_search_page" is also getSearchPageStyle's unset default, so a reset and a fresh
        // install read the same style.
        editor.putString("pref_search_page_style", "native_search_page");
        // Stores plain white, whereas getSearchBarColor falls back to a resource colour when the
        // key is unset, so after a reset the stored white takes precedence over that resource.
        editor.putInt("pref_search_bar_color", Color.WHITE);
        editor.putInt("pref_search_bar_logo", 0);

        // Removing these keys instead of writing them lets the drawer grid getters fall back to
        // the keys with "pref_default_size" appended, and to 0 when those are unset too.
        editor.remove("pref_drawer_grid_row_size");
        editor.remove("pref_drawer_grid_cloumn_size");
        editor.remove("pref_drawer_landscape_grid_row_size");
        editor.remove("pref_drawer_landscape_grid_cloumn_size");

        // Index 0 of maxFolderGridSizes is rows and index 1 is columns, so both limits become 4,
        // the same values that getMaxFolderGridRow and getMaxFolderGridColumn return when unset.
        editor.putInt("pref_max_folder_grid_row_size", maxFolderGridSizes[0]);
        editor.putInt("pref_max_folder_grid_column_size", maxFolderGridSizes[1]);

        // 127 is also getIconBgTransparent's unset default, so a reset and an unset key read the
        // same transparency.
        editor.putInt("pref_iconbg_transparent", 127);
        editor.putInt("pref_drawer_iconbg_color", Color.BLACK);
        editor.putFloat("pref_dock_icon_size", 1.0f);
        // The dock icon count is stored as a string built from R.integer.config_dock_num. Once it
        // is stored, getDockIconCountDefault returns it in place of the remote-config value of 5
        // that it otherwise applies.
        editor.putString("pref_dock_icons", context.getResources().getInteger(R.integer
                .config_dock_num) + "");

        // Drawer icon position and dock pages are strings here, matching the getters, which read
        // strings with "1" as the default.
        editor.putString("pref_app_drawer_icon_position", "1");
        editor.putBoolean("pref_enable_wallpaper_scrolling", true);

        // Read from the committed preferences, not from the pending editor, so this sees the
        // swipe-left "_default" flag as it was before the reset. The true written into that flag
        // further down affects only later reads.
        boolean defaultAllowSwipeLeftAllowed =
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("pref_enable_allow_swipe_left_default", false);
        editor.putBoolean("pref_enable_allow_swipe_left", defaultAllowSwipeLeftAllowed);

        // All text-size and icon-scale factors return to 1.0f, the same fallback that each of
        // their float getters uses when unset.
        editor.putFloat("pref_desktop_text_size", 1.0f);
        editor.putFloat("pref_drawer_text_size", 1.0f);
        editor.putFloat("pref_folder_text_size", 1.0f);
        editor.putFloat("pref_theme_all_text_size", 1.0f);
        editor.putFloat("pref_icon_scale", 1.0f);
        editor.putFloat("pref_desktop_icon_scale", 1.0f);
        editor.putFloat("pref_drawer_icon_scale", 1.0f);
        editor.putFloat("pref_folder_icon_scale", 1.0f);
        editor.putBoolean("pref_show_search_bar", false);
        // Desktop infinite scrolling is switched off and drawer infinite scrolling on, matching
        // the unset defaults of isDestopInfiniteScrolling (false) and isDrawerInfiniteScrolling
        // (true).
        editor.putBoolean("pref_destop_enable_infinite_scrolling", false);
        editor.putBoolean("pref_drawer_enable_infinite_scrolling", true);

        // As with swipe-left, the missed-call and unread-SMS switches are copied from their stored
        // "_default" flags, read from the committed preferences; the mail count switch is simply
        // turned off.
        boolean enable = PreferenceManager.
                getDefaultSharedPreferences(context).
                getBoolean("pref_more_missed_call_count_default", false);
        editor.putBoolean("pref_more_missed_call_count", enable);
        enable = PreferenceManager.
                getDefaultSharedPreferences(context).
                getBoolean("pref_more_unread_sms_count_default", false);
        editor.putBoolean("pref_more_unread_sms_count", enable);
        enable = false;
        editor.putBoolean("pref_more_unread_gmail_count", enable);
        // The "_string" keys take the component currently held under the "_dock_default" keys, or
        // the built-in default when unset, in "package;class;" form; the mail entry gets a fixed
        // component string.
        String intent = getMissedCallDockApp(context);
        editor.putString("pref_more_missed_call_count_string", intent);
        intent = getUnreadSmsDockApp(context);
        editor.putString("pref_more_unread_sms_count_string", intent);
        intent = "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;";
        editor.putString("pref_more_unread_gmail_count_string", intent);

        // "pref_key_persistent" defaults to true in isPersistentKey as well, so both paths agree.
        editor.putBoolean("pref_key_persistent", true);
        editor.putString("pref_dock_pages", "1");
        editor.putBoolean("pref_drawer_reset_position", false);

        // Margins are stored as numeric strings and read back through CommonUtils.getIntPref with
        // "1" as the default.
        editor.putString("pref_desktop_horizontal_margin", "1");
        editor.putString("pref_desktop_vertical_margin", "1");
        editor.putBoolean("pref_desktop_lock_desktop", false);
        editor.putBoolean("pref_desktop_hide_notification_bar", false);
        // Gesture actions are numeric strings that the gesture getters parse through
        // CommonUtils.getIntPref; swipe-down "1" matches getSwipeDownGesture's unset default.
        editor.putString("pref_guesture_swipe_down", "1");

        // The swipe-up action depends on the desktop edit-mode style: styles 2, 3 and 4 get "13",
        // every other style "8". With the edit-mode default of "2", an install that never changed
        // the style is reset to 13.
        int value = LauncherPrefs.getDesktopEditModeStyle(context);
        if (value == 2 || value == 4 || value == 3) {
            editor.putString("pref_guesture_swipe_up", "13");
        } else {
            Launcher.isDisableAllApps();
            editor.putString("pref_guesture_swipe_up", "8");
        }
        // The remaining gestures are cleared to "0". For pinch-in this differs from
        // getPinchInGesture's unset default of "8", so a reset install reads 0 where a fresh one
        // reads 8.
        editor.putString("pref_guesture_pinch_in", "0");
        editor.putString("pref_guesture_pinch_out", "0");
        editor.putString("pref_guesture_desktop_double_tap", "0");
        editor.putString("pref_guesture_two_fingers_down", "0");
        editor.putString("pref_guesture_two_fingers_up", "0");
        editor.putString("pref_guesture_two_fingers_rotate_ccw", "0");
        editor.putString("pref_guesture_two_fingers_rotate_cw", "0");
        editor.putString("pref_guesture_long_press_menu_button", "0");
        editor.putBoolean("pref_desktop_hide_desktop_indicator", false);
        editor.putBoolean("pref_dock_enable_dock", true);
        Launcher.isDisableAllApps();
        // The desktop effect uses the shared constant, while the drawer effect below is the
        // literal "Standard"; both map to 4097 in getTransitionTypeId.
        editor.putString("pref_desktop_transition_effect", defaultTransitionEffect);
        editor.putBoolean("pref_desktop_hide_shadow", true);
        editor.putString("pref_drawer_transition_effect", "Standard");
        editor.putString("pref_drawer_transition_animation", "Zoom");
        editor.putString("pref_folder_transition_animation", "Zoom");
        editor.putBoolean("pref_dock_allow_widgets_in_dock", false);
        // Editor.putString with a null value removes the key, so getDockAppUpAndDown returns its
        // null default afterwards.
        editor.putString("pref_dock_app_up_and_down", null);
        editor.putBoolean("pref_dock_app_up_and_down_enable", false);

        // Status-bar clone and desktop notification are turned off, matching their false unset
        // defaults in isTransparentStatusBarClone and isDesktopShowNotification.
        editor.putBoolean("pref_desktop_transparent_status_bar_clone", false);
        editor.putBoolean("pref_desktop_show_notification", false);

        // Desktop and drawer label colours are reset to white, the same fallback their getters
        // use.
        editor.putInt("pref_desktop_icon_label_color", Color.WHITE);
        editor.putInt("pref_drawer_icon_label_color", Color.WHITE);

        // folder
        editor.putInt("pref_folder_background_color", Color.WHITE);
        // Both puts target the same key, and within one editor the later put replaces the earlier,
        // so the stored colour is white when Folder.isMiStyle is set and black otherwise.
        editor.putInt("pref_folder_icon_label_color", Folder.isSStyle ? Color.WHITE : Color.BLACK);
        editor.putInt("pref_folder_icon_label_color", Folder.isMiStyle ? Color.WHITE : Color.BLACK);

        editor.putBoolean("pref_desktop_hide_icon_label", false);
        Launcher.isDisableAllApps();
        // Stored as the string "1"; getFolderPreviewBackground parses it back to the int 1.
        editor.putString("pref_key_folder_preview_background", 1 + "");

        // Scroll speed, orientation and animation speed are numeric strings; "100", "0" and "100"
        // are also the unset defaults of their getters.
        editor.putString("pref_theme_scroll_speed", "100");
        editor.putString("pref_theme_screen_orientation", "0");
        Launcher.isDisableAllApps();
        editor.putString("pref_key_folder_preview_style", defaultFolderPreviewStyle);

        // Removing the orientation makes getDrawerSlideOrientation and isDrawerSlideVertical fall
        // back to R.string.pref_drawer_orientation_default_value.
        editor.remove("pref_drawer_slide_orientation");

        // Both SDK branches store "0", the same value getWallpaperStyle uses when the key is
        // unset.
        if (Build.VERSION.SDK_INT >= 19) {
            editor.putString("pref_desktop_style_to_select_wallpaper", 0 + "");
        } else {
            editor.putString("pref_desktop_style_to_select_wallpaper", 0 + "");
        }

        // With this string removed, getAppsSortOrder reads "0", unless the older int key
        // "pref_apps_sort_new" is still present, in which case that value is migrated.
        editor.remove("pref_apps_sort_new_second");

        // "1" is also getMinimumDesktopNumber's default, so a reset and an unset key agree.
        editor.putString("pref_desktop_minimum_desktop_number", "1");
        editor.putString("pref_theme_animation_speed", "100");
        editor.putBoolean("pref_desktop_enable_side_bar", false);

        editor.putBoolean("pref_drawer_display_label_as_two_lines", false);
        // Sets the swipe-left fallback flag to true after the user key has already been copied
        // from the previous flag, so the new value takes effect only at a later reset or once the
        // user key is removed.
        editor.putBoolean("pref_enable_allow_swipe_left_default", true);

        // Removed keys fall back in their getters: the icon-font index to "0", the quick A-Z bar
        // to true, the sidebar colours to 0xFF3D3D3D and the sidebar resource colour, the dock
        // height to "2", widget padding to "0", and the sidebar style to its resource string.
        editor.remove("pref_theme_ui_size_mode");
        editor.remove("pref_theme_all_icon_font");

        editor.remove("pref_drawer_enable_quick_A_Z_bar");

        editor.remove("pref_side_bar_background_color");
        editor.remove("pref_side_bar_inlauncher_background_color");

        editor.remove("pref_dock_height");
        // Writes the stored dock width margin default back as a string; when no default was ever
        // set, getDockWidthMarginDefault returns -1, so "-1" is stored.
        editor.putString("pref_dock_width_margin", getDockWidthMarginDefault(context) + "");

        // The desktop unlock flag and sidebar favourites are cleared: an empty favourite package
        // string matches getSidebarFavoriteApp's default.
        editor.putBoolean("pref_desktop_unlock_desktop", false);
        editor.putString("pref_side_bar_favorite_app_pkg", "");
        editor.putBoolean("pref_side_bar_popular_app_light_state", false);

        editor.remove("pref_desktop_widget_padding");

        editor.putBoolean("pref_more_unread_k9mail_count", false);
        editor.putBoolean("pref_more_unread_samsung_email_count", false);

        // The same five-field font string that getThemeSelectFont returns when unset.
        editor.putString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");

        // 30 equals the 0x1e fallback of getDragHandleOpacity, so reset and unset read the same
        // opacity.
        editor.putInt("drag_handle_opacity", 30);
        editor.putBoolean("pref_drag_handle_transparent", false);
        editor.putBoolean("drag_handle_enable", false);

        editor.putBoolean("pref_dock_enable_vibration", false);
        editor.putBoolean("pref_dock_enable_editing", true);
        // The same value that getDesktopKkColorWallpaper returns when the key is unset.
        editor.putInt("pref_desktop_kk_color_wallpaper", 0xFFFFFF);

        // Drawer swipe-down-to-search is enabled, matching the true default in
        // getDrawerGroupsConfig, which reads this key.
        editor.putBoolean("pref_guesture_drawer_enable_swipe_down_to_search", true);
        editor.putBoolean("pref_drawer_hide_menu", false);
        editor.putString("pref_theme_app_open_animation", "system");
        editor.putBoolean("pref_more_enable_accessibility", false);
        editor.putBoolean("pref_guesture_enable_reachability_gesture", false);

        editor.putBoolean("pref_theme_enable_font_shadows", false);
        editor.putInt("pref_drawer_card_color", Color.WHITE);

        editor.remove("pref_sidebar_style");

        editor.putBoolean("pref_desktop_new_adding_widget_ui", false);
        editor.putBoolean("pref_drawer_enable_app_recent_history", true);
        editor.putBoolean("pref_dock_navigation_bar_enable", false);

        // Dock background shape 2, alpha 80 and the disabled flag all equal the unset defaults of
        // their getters.
        editor.putInt("pref_dock_background_shape", 2);
        // Uses the same resource colour as getDockBackgroundColor's fallback, resolved through
        // ContextCompat for the passed context.
        editor.putInt("pref_dock_background_color", androidx.core.content.ContextCompat.getColor(context, R.color.hotseat_bg));
        editor.putInt("pref_dock_background_alpha", 80);
        editor.putBoolean("pref_dock_background_enable", false);
        // pkgName is a fixed string that differs from the literal it is compared with, so 1 is
        // stored; getSearchBarBackground makes the same comparison for its default, which keeps
        // reset and read in step.
        String pkgName = "com.teltenia.launcher.coom";
        if (TextUtils.equals(pkgName, "com.welrovan.o.plus")) {
            editor.putInt("pref_search_bar_background", 3);
        } else {
            editor.putInt("pref_search_bar_background", 1);
        }

        // commit writes synchronously and blocks the caller, so every value above is stored before
        // the import below runs.
        editor.commit();

        // Any exception from the import is caught and dropped, so a failed import never interrupts
        // the caller or undoes the reset already committed.
        try {
            LauncherProvider.importConfig(context, true);
        } catch (Exception e) {

        }
    }

    /**
     * Resolves the icon count for a dock container id: 1000 delegates to getDockIconCountDefault,
     * 1100 and 1200 read their own string keys with resource defaults, and every other id gets 1.
     * Values are stored as strings; a non-numeric one throws inside the try and the resource count
     * is returned. Example: "pref_second_dock_icons" holding "x" yields config_second_dock_num.
     */
    public static int getDockIconCount(Context context, long container) {
        if (container == 1000L) {
            return getDockIconCountDefault(context);
        } else if (container == 1100L) {
            try {
                int value = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("pref_second_dock_icons",
                                context.getResources().getInteger(R.integer.config_second_dock_num) + ""));
                return value;
            } catch (Exception e) {
                // Turning the resource int into a string and parsing it back returns the same int,
                // so this fallback does not fail on parsing.
                int value = Integer.parseInt(context.getResources().getInteger(R.integer
                        .config_second_dock_num) + "");
                return value;
            }
        } else if (container == 1200L) {
            try {
                int value = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("pref_third_dock_icons",
                                context.getResources().getInteger(R.integer.config_third_dock_num) + ""));
                return value;
            } catch (Exception e) {
                int value = Integer.parseInt(context.getResources().getInteger(R.integer
                        .config_third_dock_num) + "");
                return value;
            }
        } else {
            return 1;
        }
    }

    /**
     * Writes the count as a string under the key that getDockIconCount reads for the same
     * container; ids other than 1000, 1100 and 1200 are ignored without any write.
     */
    public static void setDockIconCount(Context context, long container, int value) {
        if (container == 1000L) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_dock_icons", value + "").commit();
        } else if (container == 1100L) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_second_dock_icons", value + "").commit();
        } else if (container == 1200L) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_third_dock_icons", value + "").commit();
        }
    }

    /**
     * The colour is written as an int; getSearchBarColor reads the same key with a resource
     * fallback.
     */
    static public void setSearchBarColor(Context context, int color) {
        CommonUtils.putIntPref(context, "pref_search_bar_color", color);
    }

    /**
     * Stores the component under the "_dock_default" key, which getUnreadSmsDockApp reads and the
     * reset copies into the "_string" key.
     */
    static public void setUnreadSmsDockApp(Context context, String value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("pref_more_unread_sms_count_dock_default", value).commit();
        // send unread broadcast
        Intent intent = new Intent("com.teltenia.launcher.ACTION_UPDATE_UNREAD");
        // Sent only after commit has returned, so a receiver that reads the key on
        // ACTION_UPDATE_UNREAD sees the new component.
        context.sendBroadcast(intent);
    }

    /**
     * Stored as a boolean; isAppsHiddenSystemWide reads it with true as the unset default.
     */
    public static void setHideAppsSystemWide(Context appContext, boolean isSelected) {
        CommonUtils.putBoolPref(appContext, "pref_hide_apps_system_wide", isSelected);
    }

    /**
     * The fallback is the int stored under the same key with "pref_default_size" appended
     * directly, read through getIntPref, which itself returns 0 when that key is unset too.
     */
    static public int getDrawerLandscapeGridRowSize(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_drawer_landscape_grid_row_size", getIntPref(context, "pref_drawer_landscape_grid_row_sizepref_default_size"));
    }

    /**
     * There is no "_default" layer for this count, so an unset key means disabled.
     */
    static public boolean isUnreadWhatsappCountEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean value = pref.getBoolean("pref_more_unread_whatsapp_count", false);
        return value;
    }

    /**
     * Flips the stored flag; an unset flag counts as false, so the first call stores true and the
     * next one false.
     */
    public static void toggleDrawerFolders(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean showAllApps = sharedPreferences.getBoolean("pref_drawer_folders", false);
        sharedPreferences.edit().putBoolean("pref_drawer_folders", !showAllApps).commit();
    }

    /**
     * Three levels: the user's row count, then the stored row default, then
     * R.integer.config_desktop_grid_row.
     */
    static public int getDesktopGridRowSize(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int value = pref.getInt("pref_desktop_grid_row_size", getDesktopGridRowDefault(context));
        return value;
    }

    /**
     * Same commit-then-broadcast order as setUnreadSmsDockApp, for the missed-call component that
     * getMissedCallDockApp returns.
     */
    static public void setMissedCallDockApp(Context context, String value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putString("pref_more_missed_call_count_dock_default", value).commit();
        // send unread broadcast
        Intent intent = new Intent("com.teltenia.launcher.ACTION_UPDATE_UNREAD");
        // Broadcast after commit, so receivers reading the missed-call component see the value
        // just stored.
        context.sendBroadcast(intent);
    }

    static public void setPersistentSearchBar(Context context, boolean value) {
        CommonUtils.putBoolPref(context, "pref_persistent_search_bar", value);
    }

    static public void setSearchBarLogo(Context context, int index) {
        CommonUtils.putIntPref(context, "pref_search_bar_logo", index);
    }

    /**
     * An unset orientation falls back to the resource default; isDrawerSlideVertical compares the
     * same value against the orientation values array.
     */
    static public String getDrawerSlideOrientation(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String value = pref.getString("pref_drawer_slide_orientation", context.getResources()
                .getString(R.string.pref_drawer_orientation_default_value));
        return value;
    }

    /**
     * Unset falls back to the toolbar-black resource string; setNotificationToolbarBackground
     * writes the same key as a string.
     */
    static public String getNotificationToolbarBackground(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String value = pref.getString("pref_notification_toolbar_background", context.getResources()
                .getString(R.string.toolbar_background_black));
        return value;
    }

    /**
     * The stored "_default" value, written by setDesktopGridRowDefault, overrides the resource
     * integer; the reset and getDesktopGridRowSize both rely on this value.
     */
    public static int getDesktopGridRowDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                "pref_desktop_grid_row_size_default", context.getResources()
                        .getInteger(R.integer.config_desktop_grid_row));
    }

    public static void setSidebarHotseatHeight(Context context, int height) {
        CommonUtils.putIntPref(context, "pref_sidebar_hotseat_height", height);
    }

    public static void setNotificationToolbarBackground(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_notification_toolbar_background", value);
    }

    public static void setFirstShowSetDefault(Context context, boolean firstShow) {
        CommonUtils.putBoolPref(context, "pref_first_show_set_default", firstShow);
    }

    static public boolean isDrawerRecentHistoryEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_drawer_enable_app_recent_history", true);
    }

    /**
     * The index key is separate from the background string key;
     * setNotificationToolbarBackgroundIndex writes it and unset reads 0.
     */
    public static int getNotificationToolbarBackgroundIndex(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int value = pref.getInt("pref_notification_toolbar_background_index", 0);
        return value;
    }

    public static void setSidebarInlauncherBackgroundColor(Context context, final int color) {
        CommonUtils.putIntPref(context, "pref_side_bar_inlauncher_background_color", color);
    }

    public static void setNotificationToolbarMore(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_notification_toolbar_more", value);
    }

    public static void setShowToolboxTip(Context context, boolean value) {
        CommonUtils.putBoolPref(context, "pref_show_toolbox_tip", value);
    }

    public static boolean isDesktopIndicatorHidden(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_desktop_hide_desktop_indicator", false);
    }

    public static boolean isDrawerResetPosition(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_drawer_reset_position", false);
    }

    /**
     * The default tab order comes from NotificationToolbarMoreActivity.defaultTabOrder, so an
     * unset key follows whatever that field holds.
     */
    public static String getNotificationToolbarMore(Context context) {
        final String defaultTabOrder = NotificationToolbarMoreActivity.defaultTabOrder;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String value = pref.getString("pref_notification_toolbar_more", defaultTabOrder);
        return value;
    }

    public static boolean isDesktopLabelHidden(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_desktop_hide_icon_label", false);
    }

    public static void setDragHandleOpacity(Context context, int value) {
        CommonUtils.putIntPref(context, "drag_handle_opacity", value);
    }

    public static void setShowBadgeApp(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_show_badge_app", value);
    }

    public static void setSidebarPopularAppLightState(Context context, boolean isLightState) {
        CommonUtils.putBoolPref(context, "pref_side_bar_popular_app_light_state", isLightState);
    }

    static public float getDrawerTextSize(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        float value = pref.getFloat("pref_drawer_text_size", 1.0f);
        return value;
    }

    static public int getWeatherWidgetColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int value = pref.getInt("pref_weather_widget_color", Color.WHITE);
        return value;
    }

    public static void setWeatherWidgetColor(Context context, int value) {
        CommonUtils.putIntPref(context, "pref_weather_widget_color", value);
    }

    public static void setSidebarFavoriteApp(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_side_bar_favorite_app_pkg", value);
    }

    public static void setSidebarEverywhereHandleFirst(Context context, boolean isFirst) {
        CommonUtils.putBoolPref(context, "pref_sidebar_everywhere_handle_onclick_first", isFirst);
    }

    static public boolean isNotificationBarHidden(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_desktop_hide_notification_bar", false);
    }

    /**
     * Unset reads "Standard", which the reset also writes and which getTransitionTypeId maps to
     * 4097.
     */
    static public String getDrawerTransitionEffect(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String value = pref.getString("pref_drawer_transition_effect", "Standard");
        return value;
    }

    /**
     * Unset reads true, matching the value the reset writes.
     */
    static public boolean isPersistentKey(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_key_persistent", true);
    }

    static public void setUnreadWhatsappId(Context context, int value) {
        CommonUtils.putIntPref(context, "pref_more_unread_whatsapp_id", value);
    }

    static public void setThemeAllIconFont(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_theme_all_icon_font", value);
    }

    static public void setThemePackageNameColor(Context context, boolean value) {
        CommonUtils.putBoolPref(context, "pref_theme_package_name_color", value);
    }


    /**
     * Reads "pref_desktop_hide_shadow" with true as the default; the reset also writes true, so
     * both paths give the same result.
     */
    static public boolean isDesktopShadowEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_desktop_hide_shadow", true);
    }

    /**
     * Unset falls back to R.string.pref_drawer_transition_default_value; the reset writes "Zoom".
     */
    static public String getDrawerTransitionAnimation(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_drawer_transition_animation", context.getResources().
                getString(R.string.pref_drawer_transition_default_value));
    }

    static public boolean isLauncherRestarted(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_hide_apps_launcher_is_restart", false);
    }

    /**
     * Stored as a string (the reset writes "1") and parsed by CommonUtils.getIntPref with "1" as
     * the default.
     */
    static public int getDesktopHorizontalMargin(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_desktop_horizontal_margin", "1");
    }

    static public void setThemeAppName(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_theme_app_name", value);
    }

    static public void setDragHandleEnable(Context context, boolean value) {
        CommonUtils.putBoolPref(context, "drag_handle_enable", value);
    }

    static public int getFolderBackgroundColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int value = pref.getInt("pref_folder_background_color", Color.WHITE);
        return value;
    }

    /**
     * Unset means true here, unlike most flags in this class; setHideAppsSystemWide writes the
     * same key.
     */
    static public boolean isAppsHiddenSystemWide(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_hide_apps_system_wide", true);
    }

    static public int getDesktopIconLabelColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_desktop_icon_label_color", Color.WHITE);
    }

    /**
     * A null name is stored as the empty string, which is also getThemeFileName's default, so null
     * and unset read the same.
     */
    public static void setThemeFileName(Context context, String value) {
        SharedPreferences pref_value = PreferenceManager.getDefaultSharedPreferences(context);
        pref_value.edit().putString("theme_file_name", value == null ? "" : value).commit();
    }

    /**
     * Stored as a boolean; isVersion36 reads it with true as the unset default, so only an
     * explicit false changes the answer.
     */
    public static void setVersion36(Context context, boolean b) {
        CommonUtils.putBoolPref(context, "pref_version_3_6", b);
    }

    /**
     * The unset default follows the folder style: white when "pref_folder_style", or its resource
     * default, equals "mi_style", black otherwise.
     */
    public static int getFolderIconLabelColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_folder_icon_label_color", isMiFolderStyle(context) ? Color.WHITE : Color.BLACK);
    }

    /**
     * pkgName is a fixed string, so the comparison is false and the unset default is 1, matching
     * what resetDesktopPreferences stores.
     */
    static public int getSearchBarBackground(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String pkgName = "com.teltenia.launcher.coom";
        int value = pref.getInt("pref_search_bar_background",
                TextUtils.equals(pkgName, "com.welrovan.o.plus") ? 3 : 1);
        return value;
    }

    static public float getDesktopIconScale(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        float value = pref.getFloat("pref_desktop_icon_scale", 1.0f);
        return value;
    }

    /**
     * Updates the in-memory cache before persisting, so getThemePackageName returns the new name
     * at once without reading preferences; an empty value leaves the cache empty and forces a read
     * on the next get.
     */
    public static void setThemePackageName(Context context, String value) {
        cachedThemePackageName = value;
        CommonUtils.putStringPref(context, "pref_theme_package_name", value);
    }

    /**
     * Stored as a boolean; isWallpaperLight also copes with an older string-typed value under the
     * same key. An exception from the commit is printed and swallowed, so the caller is not told
     * of the failure.
     */
    public static void setWallpaperIsLight(Context context, boolean isLight) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            pref.edit().putBoolean("pref_wallpaper_is_light", isLight).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unset returns "line"; getFolderPreviewStyleIndex converts whatever string is stored to an
     * index.
     */
    static public String getFolderPreviewStyle(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Launcher.isDisableAllApps();
        String value = pref.getString("pref_key_folder_preview_style", defaultFolderPreviewStyle);
        return value;
    }

    /**
     * The fallback colour is resolved through the context from LauncherApplication.getAppContext,
     * not through the passed context, which is used only to open the preferences.
     */
    static public int getSearchBarColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int value = pref.getInt("pref_search_bar_color",
                LauncherApplication.getAppContext().getResources().getColor(R.color.search_bar_default_color));
        return value;
    }

    static public int getDesktopKkColorWallpaper(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int value = pref.getInt("pref_desktop_kk_color_wallpaper", 0xFFFFFF);
        return value;
    }

    /**
     * Writes through SharedPrefsManager into the preferences file that getPreferencesName reports
     * for this context, not through PreferenceManager directly.
     */
    public static void setThemeSelectFont(Context context, String value) {
        SharedPrefsManager.getInstance(context).setString(SharedPrefsManager.getPreferencesName(context), "pref_theme_select_font", value);
    }

    static public float getFolderIconScale(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        float value = pref.getFloat("pref_folder_icon_scale", 1.0f);
        return value;
    }

    /**
     * Unset reads 0, the same index the reset writes.
     */
    static public int getSearchBarLogo(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int value = pref.getInt("pref_search_bar_logo", 0);
        return value;
    }

    static public void setWidgetClockTheme(Context context, String theme) {
        CommonUtils.putStringPref(context, "pref_widget_clock_theme_key", theme);
    }

    static public boolean isDesktopLocked(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_desktop_lock_desktop", false);
    }

    static public String getFolderMakeCoverKey(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_folder_make_cover_key", "");
    }

    static public String getShowBadgeApp(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_show_badge_app", "");
    }

    /**
     * Stored as a string and parsed by CommonUtils.getIntPref; "1" is both the default here and
     * the value the reset writes.
     */
    public static int getMinimumDesktopNumber(Context appContext) {
        return CommonUtils.getIntPref(appContext,
                "pref_desktop_minimum_desktop_number", "1");
    }

    /**
     * Public and not final, so other code can change which boolean key shouldShowAd consults.
     */
    public static String adVersionControlKey = "version_control_ad_183";

    /**
     * A stored true under adVersionControlKey short-circuits to true for every ad key; otherwise
     * the answer comes from ChargingVersionService.shouldShowAd for the same key.
     */
    public static boolean shouldShowAd(Context context, String adKey) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (pref.getBoolean(adVersionControlKey, false)) {
            return true;
        } else {
            return ChargingVersionService.shouldShowAd(context, adKey);
        }
    }

    static public String getFolderMostUseKey(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_folder_mostuse_key", "");
    }

    static public boolean isPersistentSearchBar(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_persistent_search_bar", false);
    }

    static public String getSearchPageStyle(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_search_page_style", "native_search_page");
    }

    /**
     * Stored as a string and parsed here; a non-numeric value throws NumberFormatException to the
     * caller. Unset gives 1.
     */
    static public int getFolderPreviewBackground(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Launcher.isDisableAllApps();
        int value = Integer.parseInt(pref.getString("pref_key_folder_preview_background", 1 + ""));
        return value;
    }

    static public boolean isFirstShowSetDefault(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_first_show_set_default", false);
    }

    static public boolean isDesktopShowNotification(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_desktop_show_notification", false);
    }

    /**
     * Maps the preview style string to an index: "stack" 0, "fan" 1, "grid2" 2, "grid2x3" 3,
     * "grid3" 4, "line" 5, "clip" 6. Unknown values give 0, the same as "stack"; an unset key
     * reads "line" and so gives 5.
     */
    static public int getFolderPreviewStyleIndex(Context context) {
        String folderPreviewStyle = getFolderPreviewStyle(context);
        int folderPreviewIndex = 0;

        if ("stack".equals(folderPreviewStyle)) {
            folderPreviewIndex = 0;
        } else if ("fan".equals(folderPreviewStyle)) {
            folderPreviewIndex = 1;
        } else if ("grid2".equals(folderPreviewStyle)) {
            folderPreviewIndex = 2;
        } else if ("grid2x3".equals(folderPreviewStyle)) {
            folderPreviewIndex = 3;
        } else if ("grid3".equals(folderPreviewStyle)) {
            folderPreviewIndex = 4;
        } else if ("line".equals(folderPreviewStyle)) {
            folderPreviewIndex = 5;
        } else if ("clip".equals(folderPreviewStyle)) {
            folderPreviewIndex = 6;
        }

        return folderPreviewIndex;
    }

    static public boolean isShowToolboxTip(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_show_toolbox_tip", false);
    }

    /**
     * Both SDK branches give 0, so an unset key reads 0 on any SDK level; the stored string is
     * parsed and a non-numeric value throws NumberFormatException.
     */
    static public int getWallpaperStyle(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int defaultStyle;
        if (Build.VERSION.SDK_INT >= 19) {
            defaultStyle = 0;
        } else {
            defaultStyle = 0;
        }

        int value = Integer.parseInt(pref.getString("pref_desktop_style_to_select_wallpaper",
                defaultStyle + ""));
        return value;
    }

    /**
     * Unset returns a new empty HashSet. A set returned by getStringSet belongs to
     * SharedPreferences, so callers should copy it before changing it.
     */
    static public Set getSortFolderSet(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getStringSet("pref_sort_folder_set", new HashSet());
    }

    /**
     * The literal is used until a colour is stored; the reset removes the key, so this default
     * comes back afterwards.
     */
    static public int getSidebarBackgroundColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_side_bar_background_color", 0xFF3D3D3D);
    }

    static public float getDesktopTextSize(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        float value = pref.getFloat("pref_desktop_text_size", 1.0f);
        return value;
    }

    static public float getFolderTextSize(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        float value = pref.getFloat("pref_folder_text_size", 1.0f);
        return value;
    }

    /**
     * The sidebar app keys read strings with "" when unset.
     */
    public static String getSidebarCalculator(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_sidebar_calculator", "");
    }

    static public String getDesktopTransitionEffect(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        Launcher.isDisableAllApps();
        String value = pref.getString("pref_desktop_transition_effect", defaultTransitionEffect);
        return value;
    }

    static public String getFolderToolboxKey(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_folder_toolbox_key", "");
    }

    public static String getSidebarCamera(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_sidebar_camera", "");
    }

    static public boolean isTransparentStatusBarClone(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_desktop_transparent_status_bar_clone", false);
    }

    static public String getFolderTransitionAnimation(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_folder_transition_animation", "Zoom");
    }

    public static String getSidebarClock(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_sidebar_clock", "");
    }

    static public boolean isDesktopUnlocked(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_desktop_unlock_desktop", false);
    }

    /**
     * Pairs with setOpenFolderTimes under the same key; unset reads 0.
     */
    static public int getOpenFolderTimes(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_ga_oneday_open_folder_times", 0);
    }

    static public String getSidebarFavoriteApp(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_side_bar_favorite_app_pkg", "");
    }

    static public int getDesktopVerticalMargin(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_desktop_vertical_margin", "1");
    }

    /**
     * Returns the drawer swipe-down-to-search flag with true as the default, the same value the
     * reset writes.
     */
    static public boolean getDrawerGroupsConfig(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_guesture_drawer_enable_swipe_down_to_search", true);
    }

    public static String getSidebarFlashlight(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_sidebar_flashlight", "");
    }

    /**
     * Stored as a string and parsed by CommonUtils.getIntPref; the reset removes the key, so "0"
     * applies afterwards.
     */
    static public int getDesktopWidgetPadding(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_desktop_widget_padding", "0");
    }

    public static boolean isReachabilityGestureEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_guesture_enable_reachability_gesture", false);
    }

    /**
     * -1 marks that no height has been stored through setSidebarHotseatHeight.
     */
    public static int getSidebarHotseatHeight(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_sidebar_hotseat_height", -1);
    }

    static public boolean isWidgetsInDockAllowed(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_dock_allow_widgets_in_dock", false);
    }

    /**
     * Gesture getters parse numeric strings through CommonUtils.getIntPref; double-tap defaults to
     * "0", the value the reset also writes.
     */
    static public int getDoubleTapGesture(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_guesture_desktop_double_tap", "0");
    }

    static public int getSidebarInlauncherBackgroundColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_side_bar_inlauncher_background_color", context.getResources().getColor(R.color.sidebar_background_color));
    }

    public static String getDrawerIconPosition(Context context) {
        SharedPreferences pref_value = PreferenceManager.getDefaultSharedPreferences(context);
        String value = pref_value.getString("pref_app_drawer_icon_position", "1");
        return value;
    }

    static public int getLongPressMenuGesture(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_guesture_long_press_menu_button", "0");
    }

    public static String getSidebarPhone(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_sidebar_phone", "");
    }

    /**
     * Null when unset; the reset's putString with null removes the key, so this also returns null
     * after a reset.
     */
    static public String getDockAppUpAndDown(Context appContext) {
        return PreferenceManager.getDefaultSharedPreferences(appContext).
                getString("pref_dock_app_up_and_down", null);
    }

    /**
     * The unset default "8" differs from the "0" that the reset writes, so pinch-in reads 8 only
     * until the first reset or explicit write.
     */
    static public int getPinchInGesture(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_guesture_pinch_in", "8");
    }

    static public boolean isSidebarPopularAppLightState(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_side_bar_popular_app_light_state", false);
    }

    /**
     * Unset reads 80, the same alpha the reset stores.
     */
    static public int getDockBackgroundAlpha(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getInt("pref_dock_background_alpha", 80);
    }

    static public int getPinchOutGesture(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_guesture_pinch_out", "0");
    }

    /**
     * Unset reads true; setSidebarEverywhereHandleFirst stores the flag.
     */
    static public boolean isSidebarEverywhereHandleFirst(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_sidebar_everywhere_handle_onclick_first", true);
    }

    /**
     * Unset reads 1, the same value the reset stores as "1".
     */
    static public int getSwipeDownGesture(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_guesture_swipe_down", "1");
    }

    /**
     * Unset falls back to R.string.pref_sidebar_style_default; the reset removes the key so this
     * default returns.
     */
    static public String getSidebarStyle(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_sidebar_style", context.getResources().getString(R.string.pref_sidebar_style_default));
    }

    /**
     * Shared helper for the "pref_default_size" fallbacks: an unset key and a key holding 0 both
     * return 0. A key stored with another type makes getInt throw ClassCastException.
     */
    static public int getIntPref(Context context, String prefKey) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt(prefKey, 0);
    }

    /**
     * Maps an effect name to an int id; for example "Tablet" gives 4098 and "None" 4096. Unknown
     * names and null both give 4097, the same as "Standard". The ids are not consecutive: "CubeIn"
     * is 4105 and "CubeOut" 4112.
     */
    static public int getTransitionTypeId(String transitionEffect) {
        int transitionTypeId = 4097;

        if ("Standard".equals(transitionEffect)) {
            transitionTypeId = 4097;
        } else if ("Tablet".equals(transitionEffect)) {
            transitionTypeId = 4098;
        } else if ("ZoomIn".equals(transitionEffect)) {
            transitionTypeId = 4099;
        } else if ("ZoomOut".equals(transitionEffect)) {
            transitionTypeId = 4100;
        } else if ("RotateUp".equals(transitionEffect)) {
            transitionTypeId = 4101;
        } else if ("RotateDown".equals(transitionEffect)) {
            transitionTypeId = 4102;
        } else if ("CylinderIn".equals(transitionEffect)) {
            transitionTypeId = 4103;
        } else if ("CylinderOut".equals(transitionEffect)) {
            transitionTypeId = 4104;
        } else if ("CubeIn".equals(transitionEffect)) {
            transitionTypeId = 4105;
        } else if ("CubeOut".equals(transitionEffect)) {
            transitionTypeId = 4112;
        } else if ("Flip".equals(transitionEffect)) {
            transitionTypeId = 4114;
        } else if ("Stack".equals(transitionEffect)) {
            transitionTypeId = 4115;
        } else if ("Accordian".equals(transitionEffect)) {
            transitionTypeId = 4116;
        } else if ("Wave".equals(transitionEffect)) {
            transitionTypeId = 4117;
        } else if ("InAndOut".equals(transitionEffect)) {
            transitionTypeId = 4118;
        } else if ("TouchWiz".equals(transitionEffect)) {
            transitionTypeId = 4119;
        } else if ("None".equals(transitionEffect)) {
            transitionTypeId = 4096;
        }

        return transitionTypeId;
    }

    /**
     * whichAd 0 to 3 selects the keys "kk_toolbox_ad_1" to "kk_toolbox_ad_4"; any other index
     * returns "" without reading preferences.
     */
    public static String getToolboxAdKey(Context context, int whichAd) {
        String adKey = "";
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (whichAd == 0) {
            adKey = pref.getString("kk_toolbox_ad_1", "");
        } else if (whichAd == 1) {
            adKey = pref.getString("kk_toolbox_ad_2", "");
        } else if (whichAd == 2) {
            adKey = pref.getString("kk_toolbox_ad_3", "");
        } else if (whichAd == 3) {
            adKey = pref.getString("kk_toolbox_ad_4", "");
        }

        return adKey;
    }

    /**
     * Commits the float directly; getDesktopIconScale reads it with 1.0f as the default.
     */
    public static void setDesktopIconScale(Context context, float value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putFloat("pref_desktop_icon_scale", value).commit();
    }

    /**
     * A null Boolean is unboxed by putBoolean and throws NullPointerException before anything is
     * written.
     */
    public static void setBoostIsFirst(Context context, Boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putBoolean("pref_boost_is_first", value).commit();
    }

    /**
     * Stores under any caller-supplied key; getIntPref reads such keys back with 0 when unset.
     */
    public static void setIntPref(Context context, String pref, int value) {
        CommonUtils.putIntPref(context, pref, value);
    }

    /**
     * The key is "pref_votename_enable" joined with voteName through CommonUtils.concatStrStr; a
     * null enabled value is unboxed and throws before the commit.
     */
    public static void setVoteNameEnabled(Context context, String voteName, Boolean enabled) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putBoolean(CommonUtils.concatStrStr("pref_votename_enable", voteName), enabled).commit();
    }

    public static void setStringPref(Context context, String pref, String value) {
        CommonUtils.putStringPref(context, pref, value);
    }

    /**
     * A null set is ignored; an empty set removes the key so getSortFolderSet returns its empty
     * default; a non-empty set is stored as given.
     */
    public static void setSortFolderSet(Context context, Set<String> folderRank) {
        if (folderRank == null) return;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (folderRank.size() > 0) {
            pref.edit().putStringSet("pref_sort_folder_set", folderRank).commit();
        } else {
            pref.edit().remove("pref_sort_folder_set").commit();
        }
    }

    public static void setGuestModeEnabled(Context context, boolean enabled) {
        CommonUtils.putBoolPref(context, "pref_common_enable_guest_mode", enabled);
    }

    /**
     * Unset falls back to R.color.hotseat_bg through ContextCompat, the same colour the reset
     * writes.
     */
    public static int getDockBackgroundColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_dock_background_color", androidx.core.content.ContextCompat.getColor(context, R.color.hotseat_bg));
    }

    /**
     * Styles 2, 3 and 4 default to 4 when the key is unset, every other style to 8. After a reset
     * the key holds "13" or "8", so these literals apply only before any reset or explicit write.
     * A non-numeric stored string throws NumberFormatException.
     */
    public static int getSwipeUpGesture(Context appContext) {
        int desktopEditStyle = getDesktopEditModeStyle(appContext);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        int value = desktopEditStyle;
        if (desktopEditStyle == 2 || desktopEditStyle == 4 || desktopEditStyle == 3) {
            value = Integer.parseInt(pref.getString("pref_guesture_swipe_up", 4 + ""));
        } else {
            Launcher.isDisableAllApps();
            value = Integer.parseInt(pref.getString("pref_guesture_swipe_up", 8 + ""));
        }

        return value;
    }

    /**
     * The icon-font setting is read as an index here, parsed from a string with "0" when unset;
     * the reset removes the key, so 0 applies afterwards.
     */
    static public int getThemeAllIconFontIndex(Context context) {
        return CommonUtils.getIntPref(context, "pref_theme_all_icon_font", "0");
    }

    /**
     * key must be non-null, since key.equals runs first. Unknown keys return null. The missed-call
     * and SMS keys fall back to the current dock components, the mail key to a fixed component,
     * and each gesture key to unsetGestureValue.
     */
    public static String getPrefStringByKey(Context context, String key) {
        if (key.equals("pref_more_missed_call_count_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_more_missed_call_count_string", getMissedCallDockApp(context));
        } else if (key.equals("pref_more_unread_sms_count_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_more_unread_sms_count_string", getUnreadSmsDockApp(context));
        } else if (key.equals("pref_more_unread_gmail_count_string")) {
            final String gmail = "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;";
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_more_unread_gmail_count_string", gmail);
        } else if (key.equals("pref_guesture_swipe_down_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_swipe_down_string", unsetGestureValue);
        } else if (key.equals("pref_guesture_swipe_up_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_swipe_up_string", unsetGestureValue);
        } else if (key.equals("pref_guesture_pinch_in_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_pinch_in_string", unsetGestureValue);
        } else if (key.equals("pref_guesture_pinch_out_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_pinch_out_string", unsetGestureValue);
        } else if (key.equals("pref_guesture_desktop_double_tap_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_desktop_double_tap_string", unsetGestureValue);
        } else if (key.equals("pref_guesture_long_press_menu_button_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_long_press_menu_button_string", unsetGestureValue);
        } else if (key.equals("pref_guesture_two_fingers_up_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_two_fingers_up_string", unsetGestureValue);
        } else if (key.equals("pref_guesture_two_fingers_down_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_two_fingers_down_string", unsetGestureValue);
        } else if (key.equals("pref_guesture_two_fingers_rotate_ccw_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_two_fingers_rotate_ccw_string", unsetGestureValue);
        } else if (key.equals("pref_guesture_two_fingers_rotate_cw_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "pref_guesture_two_fingers_rotate_cw_string", unsetGestureValue);
        }

        return null;
    }

    public static void setDesktopTextSize(Context context, float value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putFloat("pref_desktop_text_size", value).commit();
    }

    /**
     * Stored as a string so that getAppsSortOrder can parse it; writing an int here would make
     * that getString throw.
     */
    public static void setAppsSortNewSecond(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_apps_sort_new_second", value + "").commit();
    }

    /**
     * Unknown keys are ignored, and key must be non-null. For the missed-call and SMS keys, the
     * static preferences on NotificationPreFragment are dereferenced directly. Those two keys may
     * only be passed while the fragment has set them; the home screen is then told to count again.
     */
    public static void setNotificationSettingString(Context context, String tag, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (key.equals("pref_more_missed_call_count_string")) {
            // The component is committed before the fragment switch is checked and the broadcast
            // is sent, so receivers on ACTION_UPDATE_UNREAD read the new value.
            pref.edit().putString("pref_more_missed_call_count_string", tag).commit();
            NotificationPreFragment.missedCallPref.setChecked(true);
            context.sendBroadcast(new Intent("com.teltenia.launcher.ACTION_UPDATE_UNREAD"));
        } else if (key.equals("pref_more_unread_sms_count_string")) {
            pref.edit().putString("pref_more_unread_sms_count_string", tag).commit();
            NotificationPreFragment.unreadSmsPref.setChecked(true);
            context.sendBroadcast(new Intent("com.teltenia.launcher.ACTION_UPDATE_UNREAD"));
        } else if (key.equals("pref_guesture_swipe_down_string")) {
            // Gesture string keys are only stored; unlike the two count keys, they trigger no
            // preference change in a fragment and no broadcast.
            pref.edit().putString("pref_guesture_swipe_down_string", tag).commit();
        } else if (key.equals("pref_guesture_swipe_up_string")) {
            pref.edit().putString("pref_guesture_swipe_up_string", tag).commit();
        } else if (key.equals("pref_guesture_pinch_in_string")) {
            pref.edit().putString("pref_guesture_pinch_in_string", tag).commit();
        } else if (key.equals("pref_guesture_pinch_out_string")) {
            pref.edit().putString("pref_guesture_pinch_out_string", tag).commit();
        } else if (key.equals("pref_guesture_desktop_double_tap_string")) {
            pref.edit().putString("pref_guesture_desktop_double_tap_string", tag).commit();
        } else if (key.equals("pref_guesture_long_press_menu_button_string")) {
            pref.edit().putString("pref_guesture_long_press_menu_button_string", tag).commit();
        } else if (key.equals("pref_guesture_two_fingers_up_string")) {
            pref.edit().putString("pref_guesture_two_fingers_up_string", tag).commit();
        } else if (key.equals("pref_guesture_two_fingers_down_string")) {
            pref.edit().putString("pref_guesture_two_fingers_down_string", tag).commit();
        } else if (key.equals("pref_guesture_two_fingers_rotate_ccw_string")) {
            pref.edit().putString("pref_guesture_two_fingers_rotate_ccw_string", tag).commit();
        } else if (key.equals("pref_guesture_two_fingers_rotate_cw_string")) {
            pref.edit().putString("pref_guesture_two_fingers_rotate_cw_string", tag).commit();
        }
    }

    public static void setNotificationToolbarEnabled(Context context, boolean value) {
        CommonUtils.putBoolPref(context, "pref_enable_notification_toolbar", value);
    }

    static public boolean isDockBackgroundEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_dock_background_enable", false);
    }

    /**
     * Two-finger gestures parse numeric strings with "0" when unset, the same value the reset
     * writes.
     */
    public static int getTwoFingersDownGesture(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_guesture_two_fingers_down", "0");
    }

    public static float getThemeAllTextSize(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        float value = pref.getFloat("pref_theme_all_text_size", 1.0f);
        return value;
    }

    /**
     * Migrates an old int-typed key: if "pref_apps_sort_new" holds a value, it is removed,
     * rewritten as a string under "pref_apps_sort_new_second" and returned. Example: an old int 2
     * returns 2 and stores "2"; the next call finds -1 and parses "2". With neither key, "0" gives
     * 0. A stored -1 is treated as unset.
     */
    static public int getAppsSortOrder(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int value = pref.getInt("pref_apps_sort_new", -1);
        if (value == -1) {
            value = Integer.parseInt(pref.getString("pref_apps_sort_new_second", "0"));
        } else {
            // Two separate commits: the old key is removed first, then the string copy is written.
            pref.edit().remove("pref_apps_sort_new").commit();
            pref.edit().putString("pref_apps_sort_new_second", value + "").commit();
        }

        return value;
    }

    /**
     * The key is shortcutLabel followed by "_shortcut_intent", joined through
     * CommonUtils.concatStrStr; unset returns the URI of an intent that opens Launcher.
     * setShortcutIntent builds the key with plain concatenation.
     */
    public static String getShortcutIntent(Context appContext, String shortcutLabel) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getString(CommonUtils.concatStrStr(shortcutLabel, "_shortcut_intent"),
                new Intent(appContext, Launcher.class).toURI());
    }

    public static void setDockIconSize(Context context, float value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putFloat("pref_dock_icon_size", value).commit();
    }

    /**
     * getDefaultHomeScreenPage returns -1 until this stores a page.
     */
    public static void setDefaultHomeScreenPage(Context appContext, int page) {
        CommonUtils.putIntPref(appContext, "pref_default_home_screen_page", page);
    }

    public static void setShortcutIntent(Context appContext, String shortcutLabel, String shortcutIntent) {
        PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                .putString(shortcutLabel + "_shortcut_intent", shortcutIntent).commit();
    }

    public static void setAllowSwipeLeft(Context appContext, boolean isAllowSwipeLeft) {
        CommonUtils.putBoolPref(appContext, "pref_enable_allow_swipe_left", isAllowSwipeLeft);
    }

    /**
     * The default of 2 matches the shape the reset writes.
     */
    static public int getDockBackgroundShape(Context appContext) {
        final int defaultShape = 2;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getInt("pref_dock_background_shape", defaultShape);
    }

    public static int getTwoFingersRotateCcwGesture(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_guesture_two_fingers_rotate_ccw", "0");
    }

    /**
     * Stored as a string; the reset and the unset default both give 100.
     */
    public static int getThemeAnimationSpeed(Context context) {
        return CommonUtils.getIntPref(context, "pref_theme_animation_speed", "100");
    }

    /**
     * Reads any key as a string with "" when unset; a key stored with another type throws
     * ClassCastException.
     */
    public static String getStringPref(Context appContext, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getString(key, "");
    }

    public static void setDrawerIconScale(Context context, float value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putFloat("pref_drawer_icon_scale", value).commit();
    }

    public static void setDesktopGridColumnSize(Context appContext, int value) {
        CommonUtils.putIntPref(appContext, "pref_desktop_grid_cloumn_size", value);
    }

    public static void setStringValue(Context context, String param, String value) {
        CommonUtils.putStringPref(context, param, value);
    }

    /**
     * Writes the fallback layer that isSwipeLeftAllowed and the reset consult when the user key is
     * absent.
     */
    public static void setAllowSwipeLeftDefault(Context appContext, boolean isAllowSwipeLeft) {
        CommonUtils.putBoolPref(appContext, "pref_enable_allow_swipe_left_default", isAllowSwipeLeft);
    }

    static public boolean isFingerprintUnlockEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_common_unlock_by_fingerprint", true);
    }

    static public boolean isDockEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_dock_enable_dock", true);
    }

    public static int getTwoFingersRotateCwGesture(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_guesture_two_fingers_rotate_cw", "0");
    }

    /**
     * The default name equals getThemePackageName's fallback, so an untouched install reports the
     * same value from both.
     */
    public static String getThemeAppName(Context context) {
        final String appName = "com.teltenia.launcher.androidN_1";
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_theme_app_name", appName);
    }

    public static void setDrawerTextSize(Context context, float value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putFloat("pref_drawer_text_size", value).commit();
    }

    public static void setDesktopGridColumnDefault(Context appContext, int value) {
        CommonUtils.putIntPref(appContext, "pref_desktop_grid_cloumn_size_default", value);
    }

    /**
     * Stored as a boolean under a key ending in "_string"; isSwipeLeftFirstTime reads it with true
     * as the default.
     */
    public static void setSwipeLeftFirstTimeString(Context context, boolean isSwipeLeftAllowedFirstTime) {
        CommonUtils.putBoolPref(context, "pref_enable_allow_swipe_left_first_time_string", isSwipeLeftAllowedFirstTime);
    }

    public static boolean isBoostFirst(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_boost_is_first", true);
    }

    /**
     * The key is the prefix followed by voteName with true as the default; a null voteName gives a
     * key ending in "null".
     */
    public static boolean isVoteNameEnabled(Context context, String voteName) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_votename_enable" + voteName, true);
    }

    public static boolean isDockEditingEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_dock_enable_editing", true);
    }

    public static int getTwoFingersUpGesture(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_guesture_two_fingers_up", "0");
    }

    public static String getColorMode(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_color_mode", "auto");
    }

    public static void setFolderIconScale(Context context, float value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putFloat("pref_folder_icon_scale", value).commit();
    }

    public static void setDesktopGridRowSize(Context appContext, int value) {
        CommonUtils.putIntPref(appContext, "pref_desktop_grid_row_size", value);
    }

    public static void setColorMode(Context context, String colorMode) {
        CommonUtils.putStringPref(context, "pref_color_mode", colorMode);
    }

    public static void setDestopInfiniteScrolling(Context appContext, boolean isEnabled) {
        CommonUtils.putBoolPref(appContext, "pref_destop_enable_infinite_scrolling", isEnabled);
    }

    /**
     * Unset falls back to R.bool.pref_dock_icon_label, so the resource decides until the user
     * stores a choice.
     */
    public static boolean isDockIconLabelEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_dock_enable_icon_label",
                appContext.getResources().getBoolean(R.bool.pref_dock_icon_label));
    }

    public static String getHiddenApps(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_hide_apps", "");
    }

    public static boolean isFontShadowsEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_theme_enable_font_shadows", false);
    }

    public static String getUnlockPattern(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_common_change_unlock_pattern", "");
    }

    public static void setFolderTextSize(Context context, float value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putFloat("pref_folder_text_size", value).commit();
    }

    public static void setDesktopGridRowDefault(Context context, int value) {
        CommonUtils.putIntPref(context, "pref_desktop_grid_row_size_default", value);
    }

    public static void setUnlockPattern(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_common_change_unlock_pattern", value);
    }

    public static void setDesktopNotificationBarHidden(Context appContext, boolean hidden) {
        CommonUtils.putBoolPref(appContext, "pref_desktop_hide_notification_bar", hidden);
    }

    public static boolean isDockVibrationEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_dock_enable_vibration", false);
    }

    /**
     * 127 is both this fallback and the value the reset writes.
     */
    public static int getIconBgTransparent(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int value = pref.getInt("pref_iconbg_transparent", 127);
        return value;
    }

    static public String getThemeFileName(Context context) {
        SharedPreferences pref_value = PreferenceManager.getDefaultSharedPreferences(context);
        return pref_value.getString("theme_file_name", "");
    }

    public static void setThemeAllTextSize(Context context, float value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putFloat("pref_theme_all_text_size", value).commit();
    }

    public static void setDesktopIconLabelColor(Context context, int value) {
        CommonUtils.putIntPref(context, "pref_desktop_icon_label_color", value);
    }

    /**
     * LauncherModel is first told of the given package/component string with false and those items
     * are removed from the desktop; the same string then replaces the whole private-folder apps
     * list.
     */
    static public void setMissedCallDockAppPlaceholder(Context context, String pn_cn) {
        LauncherModel.notifyHiddenAppsChanged(context, pn_cn, false);
        LauncherModel.removeHiddenAppsFromDesktop(context, pn_cn);

        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefEditor.putString("pref_common_enable_private_folder_apps", pn_cn);
        prefEditor.commit();
    }

    public static void setDesktopLocked(Context appContext, boolean locked) {
        CommonUtils.putBoolPref(appContext, "pref_desktop_lock_desktop", locked);
    }

    public static boolean isAppLockEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_common_enable_app_lock", false);
    }

    /**
     * Stored as a string; the reset removes the key, so "2" applies afterwards.
     */
    public static int getDockHeight(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_dock_height", "2");
    }

    public static boolean isDrawerMenuHidden(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_drawer_hide_menu", false);
    }

    public static float getIconScale(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        float value = pref.getFloat("pref_icon_scale", 1.0f);
        return value;
    }

    public static void setIconScale(Context context, float value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        pref.edit().putFloat("pref_icon_scale", value).commit();
    }

    public static void setDesktopKkColorWallpaper(Context context, int value) {
        CommonUtils.putIntPref(context, "pref_desktop_kk_color_wallpaper", value);
    }

    public static void setSelectApplication(Context appContext, String tag) {
        CommonUtils.putStringPref(appContext, "pref_common_select_application", tag);
    }

    public static void setDesktopUnlocked(Context appContext, boolean unlocked) {
        CommonUtils.putBoolPref(appContext, "pref_desktop_unlock_desktop", unlocked);
    }

    public static boolean isGuestModeEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_common_enable_guest_mode", false);
    }

    /**
     * Starts from R.integer.config_dock_num; when FeatureFlags.isEmuiPackage is set and the remote
     * config string "allapp_test_4" equals "1", it becomes 5. A stored "pref_dock_icons" string
     * overrides either. Any exception, including a non-numeric stored value, returns the plain
     * resource count without the remote override.
     */
    public static int getDockIconCountDefault(Context appContext) {
        try {
            int dockCount = appContext.getResources().getInteger(R.integer.config_dock_num);

            if (FeatureFlags.isEmuiPackage) {
                if (TextUtils.equals(FirebaseRemoteConfig.getInstance().getString("allapp_test_4"), "1")) {
                    dockCount = 5;
                }
            }

            int value = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(appContext)
                    .getString("pref_dock_icons", "" + dockCount));
            return value;
        } catch (Exception e) {
            int value = Integer.parseInt(appContext.getResources().getInteger(R.integer
                    .config_dock_num) + "");
            return value;
        }
    }

    /**
     * Reads the separate "AppStartFirstActions" file; mode 0 is MODE_PRIVATE, the same mode
     * setFirstRunWelcome uses. Unset reads false.
     */
    public static boolean isFirstRunWelcome(Context context) {
        SharedPreferences pref = context.getSharedPreferences("AppStartFirstActions", 0);
        return pref.getBoolean("IsFirstRunWelcome", false);
    }

    /**
     * Lazily loads and caches the name. A stored empty string leaves the cache empty, so every
     * call reads preferences again until a non-empty name is stored or set.
     */
    public static String getThemePackageName(Context context) {
        if (TextUtils.isEmpty(cachedThemePackageName)) {
            cachedThemePackageName = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package_name", "com.teltenia.launcher.androidN_1");
        }
        return cachedThemePackageName;
    }

    public static void setDockBackgroundAlpha(Context appContext, int value) {
        CommonUtils.putIntPref(appContext, "pref_dock_background_alpha", value);
    }

    public static void setGuestModeHiddenApps(Context appContext, String tag) {
        CommonUtils.putStringPref(appContext, "pref_common_set_hidden_apps_for_guest_mode", tag);
    }

    public static void setDockBackgroundEnabled(Context appContext, boolean enabled) {
        CommonUtils.putBoolPref(appContext, "pref_dock_background_enable", enabled);
    }

    static public boolean isNotificationToolbarEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_enable_notification_toolbar", false);
    }

    public static float getDockIconSize(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        float value = pref.getFloat("pref_dock_icon_size", 1.0f);
        return value;
    }

    public static boolean isThemeFirstShow(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_theme_is_first_show", true);
    }

    public static boolean isThemePackageNameColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_theme_package_name_color", false);
    }

    public static void setDockBackgroundColor(Context appContext, int value) {
        CommonUtils.putIntPref(appContext, "pref_dock_background_color", value);
    }

    public static void setDockAppUpAndDown(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_dock_app_up_and_down", value);
    }

    public static void setDockAppUpAndDownEnabled(Context appContext, boolean enabled) {
        CommonUtils.putBoolPref(appContext, "pref_dock_app_up_and_down_enable", enabled);
    }

    public static boolean isDockAppUpAndDownEnabled(Context appContext) {
        return PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("pref_dock_app_up_and_down_enable", false);
    }

    public static boolean isPrivateFolderEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_common_enable_private_folder", false);
    }

    /**
     * Stored as a string; "1" is both the default and the value the reset writes.
     */
    public static int getDockPages(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_dock_pages", "1");
    }

    public static boolean isDrawerGuideShown(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_show_drawer_guide_view", true);
    }

    public static int getThemeScreenOrientation(Context context) {
        return CommonUtils.getIntPref(context, "pref_theme_screen_orientation", "0");
    }

    public static void setDockBackgroundShape(Context appContext, int value) {
        CommonUtils.putIntPref(appContext, "pref_dock_background_shape", value);
    }

    public static void setDockWidthMargin(Context appContext, String value) {
        CommonUtils.putStringPref(appContext, "pref_dock_width_margin", value);
    }

    public static void setDrawerBlurWallpaper(Context appContext, boolean enabled) {
        CommonUtils.putBoolPref(appContext, "pref_drawer_blur_wallpaper", enabled);
    }

    public static boolean isKidzoneEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_common_enable_kidzone", false);
    }

    /**
     * Parses the stored string; unset falls back to getDockWidthMarginDefault, which is -1 when no
     * default is stored. A non-numeric value throws NumberFormatException.
     */
    public static int getDockWidthMargin(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return Integer.parseInt(pref.getString("pref_dock_width_margin", getDockWidthMarginDefault(appContext) + ""));
    }

    public static boolean isUserGuideShown(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_user_guide", false);
    }

    public static int getThemeScrollSpeed(Context context) {
        return CommonUtils.getIntPref(context, "pref_theme_scroll_speed", "100");
    }

    public static void setDrawerGridColumnSize(Context appContext, int value) {
        CommonUtils.putIntPref(appContext, "pref_drawer_grid_cloumn_size", value);
    }

    public static void setDockWidthMarginDefault(Context appContext, String margin) {
        CommonUtils.putStringPref(appContext, "pref_dock_width_margin_default", margin);
    }

    public static boolean isHiddenAppLocked(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_common_lock_hidden_app", false);
    }

    /**
     * The unset default follows isLandscape, so landscape shows two lines until a choice is
     * stored; isDrawerTwoLineLabelEnabled reads the same key with false instead.
     */
    public static boolean isDrawerTwoLineLabel(Context context, boolean isLandscape) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_drawer_display_label_as_two_lines", isLandscape);
    }

    /**
     * Stored as a string; -1 is returned when setDockWidthMarginDefault was never called.
     */
    public static int getDockWidthMarginDefault(Context appContext) {
        return CommonUtils.getIntPref(appContext, "pref_dock_width_margin_default", "-1");
    }

    /**
     * Values at index 1, 2 or 3 of R.array.pref_drawer_slide_orientation_values make the drawer
     * vertical. The index 0 check runs last, so it wins if the array repeats a value, and the
     * array must have at least four entries. Any other value gives false.
     */
    public static boolean isDrawerSlideVertical(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String slide_orientation = pref.getString("pref_drawer_slide_orientation",
                context.getResources().getString(R.string.pref_drawer_orientation_default_value));
        boolean slideVertical = false;
        if (TextUtils.equals(context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[1], slide_orientation)
                || TextUtils.equals(context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[2], slide_orientation)
                || TextUtils.equals(context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[3], slide_orientation)) {
            slideVertical = true;
        }

        if (TextUtils.equals(context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[0], slide_orientation)) {
            slideVertical = false;
        }

        return slideVertical;
    }

    public static String getThemeSelectFont(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
    }

    public static String getPrivateFolderApps(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getString("pref_common_enable_private_folder_apps", "");
    }

    public static void setPrivateFolderApps(Context appContext, String value) {
        CommonUtils.putStringPref(appContext, "pref_common_enable_private_folder_apps", value);
    }

    public static void setDrawerGridRowSize(Context appContext, int value) {
        CommonUtils.putIntPref(appContext, "pref_drawer_grid_row_size", value);
    }

    /**
     * Uses its own multi-process file, commits, then broadcasts ACTION_GROUPS_CHANGE so that
     * listeners read the committed group string.
     */
    public static void setDrawerGroupsEnabled(Context appContext, String value) {
        final String GROUPS_PREFS_NAME = "drawer_groups_shared_preferences";
        SharedPreferences pref = appContext.getSharedPreferences(GROUPS_PREFS_NAME, Context.MODE_MULTI_PROCESS);
        pref.edit().putString("pref_drawer_groups_enable", value).commit();
        appContext.sendBroadcast(new Intent("com.teltenia.launcher.ACTION_GROUPS_CHANGE"));
    }

    public static void setDrawerQuickAZBar(Context appContext, boolean enabled) {
        CommonUtils.putBoolPref(appContext, "pref_drawer_enable_quick_A_Z_bar", enabled);
    }

    /**
     * Unset falls back to R.bool.pref_drawer_blur_default.
     */
    public static boolean isDrawerBlurWallpaper(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_drawer_blur_wallpaper", appContext.getResources().
                getBoolean(R.bool.pref_drawer_blur_default));
    }

    /**
     * Unset gives 4, from maxFolderGridSizes[1].
     */
    public static int getMaxFolderGridColumn(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("pref_max_folder_grid_column_size", maxFolderGridSizes[1]);
    }

    public static int getThemeTabInitType(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_theme_tab_init_type", 0);
    }

    public static String getSelectApplication(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getString("pref_common_select_application", "");
    }

    public static void setDrawerIconBgColor(Context appContext, int value) {
        CommonUtils.putIntPref(appContext, "pref_drawer_iconbg_color", value);
    }

    public static void setDrawerSlideOrientation(Context appContext, String orientation) {
        CommonUtils.putStringPref(appContext, "pref_drawer_slide_orientation", orientation);
    }

    public static void setHideAppsIsShowing(Context appContext, boolean isShowing) {
        CommonUtils.putBoolPref(appContext, "pref_hide_apps_isshowing", isShowing);
    }

    public static int getDrawerCardColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_drawer_card_color", Color.WHITE);
    }

    /**
     * Unset gives 4, from maxFolderGridSizes[0].
     */
    public static int getMaxFolderGridRow(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("pref_max_folder_grid_row_size", maxFolderGridSizes[0]);
    }

    public static boolean isDragHandleEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("drag_handle_enable", false);
    }

    public static String getGuestModeHiddenApps(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getString("pref_common_set_hidden_apps_for_guest_mode", "");
    }

    public static void setDrawerIconLabelColor(Context context, int color) {
        CommonUtils.putIntPref(context, "pref_drawer_icon_label_color", color);
    }

    public static void setDrawerTransitionAnimation(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_drawer_transition_animation", value);
    }

    /**
     * Writes the same file and key that isFirstRunWelcome reads; commit stores it synchronously.
     */
    public static void setFirstRunWelcome(Context context, boolean firstRun) {
        SharedPreferences.Editor prefEditor = context.getSharedPreferences(
                "AppStartFirstActions", Context.MODE_PRIVATE).edit();
        prefEditor.putBoolean("IsFirstRunWelcome", firstRun);
        prefEditor.commit();
    }

    public static boolean isDrawerTwoLineLabelEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_drawer_display_label_as_two_lines", false);
    }

    public static boolean isAccessibilityEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_more_enable_accessibility", false);
    }

    /**
     * 0x1e is 30, the same opacity the reset stores.
     */
    public static int getDragHandleOpacity(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("drag_handle_opacity", 0x1e);
    }

    /**
     * -1 marks that no default page was stored.
     */
    public static int getDefaultHomeScreenPage(Context appContext) {
        return PreferenceManager.getDefaultSharedPreferences(appContext)
                .getInt("pref_default_home_screen_page", -1);
    }

    public static void setDrawerLandscapeGridColumnSize(Context appContext, int value) {
        CommonUtils.putIntPref(appContext, "pref_drawer_landscape_grid_cloumn_size", value);
    }

    public static void setFolderPreviewStyle(Context appContext, String previewStyle) {
        CommonUtils.putStringPref(appContext, "pref_key_folder_preview_style", previewStyle);
    }

    public static void setThemeFirstShow(Context appContext, boolean isFirst) {
        CommonUtils.putBoolPref(appContext, "pref_theme_is_first_show", isFirst);
    }

    public static boolean isDrawerInfiniteScrolling(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_drawer_enable_infinite_scrolling", true);
    }

    public static boolean isNavigationBarDockEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_dock_navigation_bar_enable", false);
    }

    public static boolean isVersion36(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_version_3_6", true);
    }

    public static String getDefaultHomeScreen(Context appContext) {
        return PreferenceManager.getDefaultSharedPreferences(appContext)
                .getString("pref_default_home_screen", "0");
    }

    /**
     * Updates the static Launcher.hasFolderCover before storing: it is true for a non-null,
     * non-empty key, and storing "" or null turns it off.
     */
    public static void setFolderMakeCoverKey(Context context, String pkg) {
        Launcher.hasFolderCover = pkg != null && !pkg.isEmpty();
        CommonUtils.putStringPref(context, "pref_folder_make_cover_key", pkg);
    }

    static public void setShowDrawerGuide(Context context, boolean showGuide) {
        CommonUtils.putBoolPref(context, "pref_show_drawer_guide_view", showGuide);
    }

    public static void setDrawerLandscapeGridRowSize(Context appContext, int value) {
        CommonUtils.putIntPref(appContext, "pref_drawer_landscape_grid_row_size", value);
    }

    /**
     * Unset reads true; the reset removes the key, so the bar is enabled again afterwards.
     */
    public static boolean isDrawerQuickAZBar(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_drawer_enable_quick_A_Z_bar", true);
    }

    public static String getMissedBrowserDockApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "pref_more_missed_browser_dock_default",
                "com.android.browser;com.android.browser.BrowserActivity;");
    }


    /**
     * getBoolean throws ClassCastException when the value was stored as a string. The fallback
     * reads it as a string, treats only "true" as light and rewrites it as a boolean; the remove
     * and put share one editor, so the put stands. Example: a stored "true" returns true and
     * becomes boolean true; other failures leave false.
     */
    public static boolean isWallpaperLight(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isLight = false;
        try {
            isLight = pref.getBoolean("pref_wallpaper_is_light", false);
        } catch (Exception e) {
            try {
                isLight = TextUtils.equals("true", pref.getString("pref_wallpaper_is_light", null));
                pref.edit().remove("pref_wallpaper_is_light").putBoolean("pref_wallpaper_is_light", isLight).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isLight;
    }

    /**
     * Edit-mode style parsed from a string with "2" as the default; the reset and
     * getSwipeUpGesture branch on the values 2, 3 and 4.
     */
    static public int getDesktopEditModeStyle(Context context) {
        return CommonUtils.getIntPref(context, "pref_desktop_editmode_style", "2");
    }

    public static void setFolderIconLabelColor(Context context, int value) {
        CommonUtils.putIntPref(context, "pref_folder_icon_label_color", value);
    }

    public static void setFolderMostUseKey(Context context, String pkg) {
        CommonUtils.putStringPref(context, "pref_folder_mostuse_key", pkg);
    }

    /**
     * Folder ids, each as ":id;", whose folders keep records.
     */
    public static String getFolderIdRecords(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_folder_id_records", "");
    }

    public static void setFolderIdRecords(Context context, String records) {
        CommonUtils.putStringPref(context, "pref_folder_id_records", records);
    }

    public static String getExtraFolderIdRecords(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_extra_folder_id_records", "");
    }

    public static void setExtraFolderIdRecords(Context context, String records) {
        CommonUtils.putStringPref(context, "pref_extra_folder_id_records", records);
    }

    /**
     * The most used items, five "::"-ended fields each, the item id first.
     */
    public static String getAppsMostUse(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_apps_most_use", "");
    }

    public static void setAppsMostUse(Context context, String records) {
        CommonUtils.putStringPref(context, "pref_apps_most_use", records);
    }

    public static boolean isRemoveHiddenFromDesktop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_remove_hidden_apps_from_desktop", false);
    }

    public static void setHiddenAppsRemoved(Context context, boolean removed) {
        CommonUtils.putBoolPref(context, "pref_hidden_apps_removed", removed);
    }

    /**
     * The desktop page's "search bar on desktop" box.
     */
    public static boolean isSearchBarEnabled(Context context) {
        return isPersistentSearchBar(context);
    }

    /**
     * The background style that the search style page stores; 3 and 4 (the G styles) put the
     * bar at the side.
     */
    public static int getSearchBarStyle(Context context) {
        return getSearchBarBackground(context);
    }

    /**
     * Where the dock's all-apps button goes: "0" first column, "2" last, else the middle.
     */
    public static String getDockAllAppsPosition(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_allapps_position", "1");
    }

    // The default apps found when the workspace was first loaded, each as "package;class;"
    public static void setDefaultDialer(Context context, String component) {
        CommonUtils.putStringPref(context, "pref_default_dialer", component);
    }

    public static String getDefaultContacts(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_default_contacts", "");
    }

    public static void setDefaultContacts(Context context, String component) {
        CommonUtils.putStringPref(context, "pref_default_contacts", component);
    }

    public static void setDefaultSms(Context context, String component) {
        CommonUtils.putStringPref(context, "pref_default_sms", component);
    }

    public static void setDefaultBrowser(Context context, String component) {
        CommonUtils.putStringPref(context, "pref_default_browser", component);
    }

    public static void setDefaultCamera(Context context, String component) {
        CommonUtils.putStringPref(context, "pref_default_camera", component);
    }

    public static void setUserGuideShown(Context appContext, boolean showing) {
        CommonUtils.putBoolPref(appContext, "pref_user_guide", showing);
    }

    /**
     * The fallback is the int under the key with "pref_default_size" appended, and 0 when that is
     * unset too.
     */
    public static int getDrawerGridColumnSize(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getInt("pref_drawer_grid_cloumn_size", getIntPref(appContext, "pref_drawer_grid_cloumn_sizepref_default_size"));
    }

    public static String getMissedContactDockApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_contact_dock_default", "com.android.contacts;com.android.contacts.ContactsActivity;");
    }

    public static int getWeatherWidgetColorValue(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_weather_widget_color", Color.WHITE);
    }

    public static void setOpenFolderTimes(Context context, int value) {
        CommonUtils.putIntPref(context, "pref_ga_oneday_open_folder_times", value);
    }

    public static void setFolderPreviewBackground(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_key_folder_preview_background", value);
    }

    public static void setDockNavigationBarEnabled(Context appContext, boolean isEnabled) {
        CommonUtils.putBoolPref(appContext, "pref_dock_navigation_bar_enable", isEnabled);
    }

    /**
     * Same fallback chain as the drawer column getter, through the row key with
     * "pref_default_size" appended.
     */
    public static int getDrawerGridRowSize(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getInt("pref_drawer_grid_row_size", getIntPref(appContext, "pref_drawer_grid_row_sizepref_default_size"));
    }

    /**
     * The stored "_dock_default" component, or the built-in "package;class;" string, is what the
     * reset copies into the SMS "_string" key.
     */
    public static String getUnreadSmsDockApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_sms_count_dock_default", "com.android.mms;com.android.mms.ui.ConversationList;");
    }

    /**
     * -1 marks that no id was stored through setUnreadWhatsappId.
     */
    public static int getUnreadWhatsappId(Context appContext) {
        return PreferenceManager.getDefaultSharedPreferences(appContext)
                .getInt("pref_more_unread_whatsapp_id", -1);
    }

    public static void setIconBgTransparent(Context context, int value) {
        CommonUtils.putIntPref(context, "pref_iconbg_transparent", value);
    }

    public static void setFolderToolboxKey(Context context, String pkg) {
        CommonUtils.putStringPref(context, "pref_folder_toolbox_key", pkg);
    }

    public static void setMissedCallEnabled(Context appContext, boolean isEnabled) {
        CommonUtils.putBoolPref(appContext, "pref_more_missed_call_count", isEnabled);
    }

    public static boolean isSwipeLeftFirstTime(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_enable_allow_swipe_left_first_time_string", true);
    }

    /**
     * For three specific package names of the running app, returns the fixed four-group string
     * without reading preferences. Otherwise it reads the multi-process file that
     * setDrawerGroupsEnabled writes, with the same four "GROUPn;Groupn;0;1;" records as the
     * default.
     */
    public static String getDrawerGroupsEnabled(Context appContext) {
        boolean shouldEnSearch = TextUtils.equals("com.welrovan.notelauncher",
                appContext.getPackageName()) || TextUtils.equals("com.welrovan.o.plus",
                appContext.getPackageName()) || TextUtils.equals("com.welrovan.s.plus",
                appContext.getPackageName());
        if (shouldEnSearch) {
            String groupString = "GROUP1;Group1;0;1;" +
                    "GROUP2;Group2;0;1;" +
                    "GROUP3;Group3;0;1;" +
                    "GROUP4;Group4;0;1;";
            return groupString;
        }

        final String GROUPS_PREFS_NAME = "drawer_groups_shared_preferences";
        SharedPreferences pref = appContext.getSharedPreferences(GROUPS_PREFS_NAME, Context.MODE_MULTI_PROCESS);
        String value = pref.getString("pref_drawer_groups_enable",
                "GROUP1;Group1;0;1;" +
                        "GROUP2;Group2;0;1;" +
                        "GROUP3;Group3;0;1;" +
                        "GROUP4;Group4;0;1;");
        return value;
    }

    /**
     * The component here is what the reset and getPrefStringByKey use for the missed-call
     * "_string" key when it is unset.
     */
    public static String getMissedCallDockApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_call_count_dock_default", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;");
    }

    public static String getWidgetClockTheme(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString("pref_widget_clock_theme_key", "kk_clock_theme_key_default_first");
    }

    static public void setMaxFolderGridColumn(Context context, int column) {
        CommonUtils.putIntPref(context, "pref_max_folder_grid_column_size", column);
    }

    public static void setFirstRunGaKey(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_ga_first_run_day_and_hour", value);
    }

    public static void setMissedCallDefault(Context context, boolean isDefault) {
        CommonUtils.putBoolPref(context, "pref_more_missed_call_count_default", isDefault);
    }

    public static boolean isDestopInfiniteScrolling(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_destop_enable_infinite_scrolling", false);
    }

    public static boolean isHideAppsShowing(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_hide_apps_isshowing", false);
    }

    /**
     * True only when "pref_folder_style", or its resource default when unset, equals "emui_style";
     * isNote9Folder and isMiFolderStyle follow the same pattern with their own values.
     */
    public static boolean isEmuiFolderStyle(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String folderStyle = pref.getString("pref_folder_style", context.getResources().getString(R.string.folder_default_style));
        boolean shouldShowMi = TextUtils.equals(folderStyle, "emui_style");
        return shouldShowMi;
    }

    static public void setMaxFolderGridRow(Context context, int row) {
        CommonUtils.putIntPref(context, "pref_max_folder_grid_row_size", row);
    }

    /**
     * LauncherModel removes the listed apps from the desktop and is notified with true before the
     * list is committed; both calls receive the value as an argument rather than reading it from
     * preferences.
     */
    public static void setHiddenApps(Context appContext, String value) {
        LauncherModel.removeHiddenAppsFromDesktop(appContext, value);
        LauncherModel.notifyHiddenAppsChanged(appContext, value, true);
        PreferenceManager.getDefaultSharedPreferences(appContext).edit().putString("pref_hide_apps", value).commit();
    }

    public static void setGmailCountEnabled(Context appContext, boolean isEnabled) {
        // Written through SharedPrefsManager under the name it reports, while isGmailCountEnabled
        // reads the default preferences for the same key.
        SharedPrefsManager.getInstance(appContext).setBoolean(SharedPrefsManager.getPreferencesName(appContext), "pref_more_unread_gmail_count", isEnabled);
    }

    public static boolean isNewAddingWidgetUi(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_desktop_new_adding_widget_ui", false);
    }

    public static int getDrawerIconBgColor(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getInt("pref_drawer_iconbg_color", Color.BLACK);
    }

    public static boolean isGmailCountEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_more_unread_gmail_count", false);
    }

    public static boolean isNote9Folder(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultFolderStyle = context.getResources().getString(R.string.folder_default_style);
        String foldersStyle = pref.getString("pref_folder_style", defaultFolderStyle);
        boolean isNote9Folder = TextUtils.equals(foldersStyle, "note9_style");
        return isNote9Folder;
    }

    public static void setNotificationToolbarBackgroundIndex(Context context, int value) {
        CommonUtils.putIntPref(context, "pref_notification_toolbar_background_index", value);
    }

    public static void setMissedBrowserDockApp(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_more_missed_browser_dock_default", value);
    }

    public static void setUnreadSmsCountEnabled(Context appContext, boolean isEnabled) {
        CommonUtils.putBoolPref(appContext, "pref_more_unread_sms_count", isEnabled);
    }

    public static boolean isSideBarEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_desktop_enable_side_bar", false);
    }

    public static int getDrawerIconLabelColor(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("pref_drawer_icon_label_color", Color.WHITE);
    }

    public static boolean isK9MailCountEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(
                appContext);
        return pref.getBoolean("pref_more_unread_k9mail_count", false);
    }

    public static boolean isMiFolderStyle(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultFolderStyle = context.getResources().getString(R.string.folder_default_style);
        String foldersStyle = pref.getString("pref_folder_style", defaultFolderStyle);
        boolean isMiFolder = TextUtils.equals(foldersStyle, "mi_style");
        return isMiFolder;
    }

    static public void setWeatherColor(Context context, int color) {
        CommonUtils.putIntPref(context, "pref_weather_widget_color", color);
    }

    static public void setMissedCameraDockApp(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_more_missed_camero_dock_default", value);
    }

    static public void setUnreadSmsDefault(Context context, boolean isDefault) {
        CommonUtils.putBoolPref(context, "pref_more_unread_sms_count_default", isDefault);
    }

    public static boolean isWallpaperScrollingEnabled(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_enable_wallpaper_scrolling", true);
    }

    public static float getDrawerIconScale(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        float value = pref.getFloat("pref_drawer_icon_scale", 1.0f);
        return value;
    }

    public static boolean isSamsungEmailCountEnabled(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getBoolean("pref_more_unread_samsung_email_count", false);
    }

    /**
     * After removal, getAppsSortOrder reads "0" unless the older int key is still present.
     */
    public static void resetAppsSortNewSecond(Context appContext) {
        PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                .remove("pref_apps_sort_new_second").commit();
    }

    /**
     * Three levels: the user's column count, then the stored column default, then
     * R.integer.config_desktop_grid_column.
     */
    public static int getDesktopGridColumnSize(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        int value = pref.getInt("pref_desktop_grid_cloumn_size", getDesktopGridColumnDefault
                (appContext));
        return value;
    }

    static public void setMissedContactDockApp(Context context, String value) {
        CommonUtils.putStringPref(context, "pref_more_missed_contact_dock_default", value);
    }

    public static void setHideAppsLauncherRestart(Context appContext, boolean isRestarted) {
        CommonUtils.putBoolPref(appContext, "pref_hide_apps_launcher_is_restart", isRestarted);
    }

    public static void setSearchBarBackground(Context context, int value) {
        CommonUtils.putIntPref(context, "pref_search_bar_background", value);
    }

    /**
     * The fallback is the int under the landscape column key with "pref_default_size" appended,
     * and 0 when that is unset too.
     */
    public static int getDrawerLandscapeGridColumnSize(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getInt("pref_drawer_landscape_grid_cloumn_size", getIntPref(appContext,
                "pref_drawer_landscape_grid_cloumn_sizepref_default_size"));
    }

    /**
     * The stored "_default" value, written by setDesktopGridColumnDefault, overrides the resource
     * integer.
     */
    public static int getDesktopGridColumnDefault(Context appContext) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(appContext);
        return pref.getInt("pref_desktop_grid_cloumn_size_default", appContext.getResources()
                .getInteger(R.integer.config_desktop_grid_column));
    }

    public static void setPrimaryColor(Context context, int color) {
        CommonUtils.putIntPref(context, "pref_primary_color", color);
    }

    public static void setSecondaryColor(Context context, int color) {
        CommonUtils.putIntPref(context, "pref_secondary_color", color);
    }

    public static void setAccentColor(Context context, int color) {
        CommonUtils.putIntPref(context, "pref_accent_color", color);
    }

    public static void setTextColor(Context context, int color) {
        CommonUtils.putIntPref(context, "pref_text_color", color);
    }

    public static void setAutoLightColors(Context context, boolean useLight) {
        CommonUtils.putBoolPref(context, "pref_auto_light_colors", useLight);
    }

    public static void setPromptEnabled(Context context, boolean enabled) {
        CommonUtils.putBoolPref(context, "pref_prompt_enabled", enabled);
    }

    public static void setExitSettings(Context context, boolean exit) {
        CommonUtils.putBoolPref(context, "pref_exit_settings", exit);
    }

    public static boolean isExitSettings(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_exit_settings", false);
    }

    public static void setDesktopScreenFlag(Context context, boolean flag) {
        CommonUtils.putBoolPref(context, "pref_desktop_screen_flag", flag);
    }

    public static void setDrawerSortingFlag(Context context, boolean flag) {
        CommonUtils.putBoolPref(context, "pref_drawer_sorting_flag", flag);
    }

    public static boolean hasOpenedSettings(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("pref_settings_opened", false);
    }

    /**
     * Sets the flag to true; this method cannot clear it.
     */
    public static void markDrawerOrderChanged(Context context) {
        CommonUtils.putBoolPref(context, "pref_drawer_order_changed", true);
    }

    /** The dock takes its colour from the wallpaper; off unless stored. */
    public static boolean isDockColorFromWallpaper(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_dock_color_from_wallpaper", false);
    }
}
