/*
 * Maps launcher gestures to actions. runGestureAction first turns a gesture code into a configured
 * action code and stores the matching preference key and shortcut intent in two static fields. A
 * second switch then performs that action, such as expanding the status bar, opening settings or
 * the app drawer, launching a saved component or intent, toggling full screen, showing recents,
 * searching, or handling the desktop lock. The remaining helpers are the system-level steps those
 * actions call, mostly through reflection or intent fallbacks that swallow failures.
 */
package com.teltenia.launcher.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.teltenia.launcher.CellLayout;
import com.teltenia.launcher.PageTarget;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.ShortcutActivity;
import com.teltenia.launcher.Workspace;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.locker.UnlockPatternActivity;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.SettingsActivity;

import common.lib.intent.IntentUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GestureActions {
    /**
     * Preference key of the component saved for the resolved gesture, read by action 6 when no
     * Action string is passed. Because it is static, it keeps the value from an earlier call when
     * the current gesture code sets none, as code 9 does.
     */
    private static String componentPrefKey = null;
    /**
     * Intent URI used by action 7. It comes from the gesture's shortcut preference or, for code 9,
     * from the Extra argument.
     */
    private static String intentUri = null;

    public static void expandStatusBar(Launcher launcher) {
        Object service = launcher.getSystemService("statusbar");
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        try {
            // Runs before the reflective expandNotificationsPanel attempt. finishStatusBarExpand
            // at the end runs whether that attempt, or the fallback, succeeds or fails.
            launcher.prepareStatusBarExpand();
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Method expand = statusbarManager.getDeclaredMethod("expandNotificationsPanel");
            expand.invoke(service);
        } catch (Exception e) {
            // Fallback for when expandNotificationsPanel is missing or throws. Like
            // CacheSyncThread, it sets statusBarAction to 1008 before invoking expand.
            try {
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                if (service != null) {
                    launcher.statusBarAction = 1008;
                    Method expand = statusbarManager.getDeclaredMethod("expand");
                    expand.invoke(service);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        launcher.finishStatusBarExpand();
    }

    /**
     * Two-stage dispatch. For codes 3 to 8 and 10 to 13, i replaces par3 with the action stored
     * for that gesture. Code 9 keeps the caller's par3 and takes Extra as the intent URI. Any
     * other code forces par3 to 0, which matches no action. Example: i = 7 reads the double-tap
     * action, and if that action is 7, the stored double-tap intent is parsed and started.
     */
    public static void runGestureAction(int i, Launcher launcher, int par3, String Action, String Extra, Bundle extrasBundle) {
        boolean y = false;
        switch (i) {
            case 3: {
                par3 = LauncherPrefs.getSwipeUpGesture(launcher);
                componentPrefKey = "pref_guesture_swipe_up_string";
                intentUri = LauncherPrefs.getShortcutIntent(launcher, "pref_guesture_swipe_up");
                break;
            }
            case 4: {
                par3 = LauncherPrefs.getSwipeDownGesture(launcher);
                componentPrefKey = "pref_guesture_swipe_down_string";
                intentUri = LauncherPrefs.getShortcutIntent(launcher, "pref_guesture_swipe_down");
                break;
            }
            case 5: {
                par3 = LauncherPrefs.getPinchInGesture(launcher);
                componentPrefKey = "pref_guesture_pinch_in_string";
                intentUri = LauncherPrefs.getShortcutIntent(launcher, "pref_guesture_pinch_in");
                break;
            }
            case 6: {
                par3 = LauncherPrefs.getPinchOutGesture(launcher);
                componentPrefKey = "pref_guesture_pinch_out_string";
                intentUri = LauncherPrefs.getShortcutIntent(launcher, "pref_guesture_pinch_out");
                break;
            }
            case 7: {
                par3 = LauncherPrefs.getDoubleTapGesture(launcher);
                componentPrefKey = "pref_guesture_desktop_double_tap_string";
                intentUri = LauncherPrefs.getShortcutIntent(launcher, "pref_guesture_desktop_double_tap");
                break;
            }
            case 8: {
                par3 = LauncherPrefs.getLongPressMenuGesture(launcher);
                componentPrefKey = "pref_guesture_long_press_menu_button_string";
                intentUri = LauncherPrefs.getShortcutIntent(launcher, "pref_guesture_long_press_menu_button");
                break;
            }
            case 9: {
                intentUri = Extra;
                break;
            }
            case 10: {
                par3 = LauncherPrefs.getTwoFingersUpGesture(launcher);
                componentPrefKey = "pref_guesture_two_fingers_up_string";
                intentUri = LauncherPrefs.getShortcutIntent(launcher, "pref_guesture_two_fingers_up");
                break;
            }
            case 11: {
                par3 = LauncherPrefs.getTwoFingersDownGesture(launcher);
                componentPrefKey = "pref_guesture_two_fingers_down_string";
                intentUri = LauncherPrefs.getShortcutIntent(launcher, "pref_guesture_two_fingers_down");
                break;
            }
            case 12: {
                par3 = LauncherPrefs.getTwoFingersRotateCcwGesture(launcher);
                componentPrefKey = "pref_guesture_two_fingers_rotate_ccw_string";
                intentUri = LauncherPrefs.getShortcutIntent(launcher, "pref_guesture_two_fingers_rotate_ccw");
                break;
            }
            case 13: {
                par3 = LauncherPrefs.getTwoFingersRotateCwGesture(launcher);
                componentPrefKey = "pref_guesture_two_fingers_rotate_cw_string";
                intentUri = LauncherPrefs.getShortcutIntent(launcher, "pref_guesture_two_fingers_rotate_cw");
                break;
            }
            default: {
                par3 = 0;
                break;
            }
        }
        // Fetched once before the action switch; only actions 5 and 8 use it, and each checks it
        // for null.
        Workspace workspace = launcher.getWorkspace();

        switch (par3) {
            case 1: { // GESTURE_EXPAND_STATUSBAR_ACTION
                expandStatusBar(launcher);
                return;
            }
            case 2: { // GESTURE_OPEN_SETTINGS_ACTION
                openSettings(launcher);
                return;
            }
            case 3: {
                launcher.startActivity(new Intent(launcher, SettingsActivity.class));
                return;
            }
            case 4: {
                launcher.showAllApps(true, PageTarget.Applications, true);
                return;
            }
            case 5: { // the default page (AppChooserAdapter, kk_launcher_default_page)
                if (workspace != null) {
                    workspace.moveToDefaultScreen();
                }
                return;
            }
            case 6: { // GESTURE_LAUNCH_ACTIVITY_ACTION
                try {
                    // A caller-supplied Action string, split at ';' into package and class, takes
                    // priority over the component saved under the gesture's preference key.
                    if (Action != null) {
                        String[] splitArray = splitSemicolon(Action);
                        ComponentName component = new ComponentName(splitArray[0], splitArray[1]);
                        // A blocked component ends the action without starting anything.
                        if (Launcher.isLaunchBlocked(launcher, component)) return;
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(component);
                        intent.setAction(Intent.ACTION_MAIN);
                        launcher.startActivity(intent);
                    } else {
                        String[] splitArray = splitSemicolon(LauncherPrefs.getPrefStringByKey(launcher, componentPrefKey));
                        ComponentName component = new ComponentName(splitArray[0], splitArray[1]);
                        if (Launcher.isLaunchBlocked(launcher, component)) return;
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(component);
                        intent.setAction(Intent.ACTION_MAIN);
                        launcher.startActivity(intent);
                    }
                } catch (Exception e) {
                    // Any exception, such as a null result from splitSemicolon or a string with no
                    // ';', ends the action silently.
                    return;
                }
                return;
            }
            case 7: { // GESTURE_LAUNCH_INTENT_ACTION
                try {
                    // Flags 0 parse the stored text as a standard intent URI. A malformed URI or
                    // an activity that can't be started lands in the catch and is only printed.
                    Intent intent = Intent.parseUri(intentUri, 0);
                    launcher.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 8: {
                if (workspace != null) {
                    workspace.showAddItems(true);
                }
                return;
            }
            case 9: { // GESTURE_SHOW_RECENT_APPS_ACTION
                toggleRecentApps(launcher);
                return;
            }
            case 10: { // GESTURE_TOGGLE_FULLSCREEN_ACTION
                // Flips the stored hidden state, applies it to the window and then saves it, so
                // the next call flips it back.
                y = !LauncherPrefs.isNotificationBarHidden(launcher);
                launcher.setFullScreen(y, true);
                LauncherPrefs.setDesktopNotificationBarHidden(launcher, y);
                return;
            }
            case 11: { // GESTURE_LAUNCH_ACTIVITY_OR_TOAST_ACTION
                launchActivityOrToast(launcher);
                return;
            }
            case 12: { // GESTURE_WEB_SEARCH_ACTION
                launchWebSearch(launcher);
                return;
            }
            case 13: {
                launcher.performQuickAction();
                return;
            }

            case 14: {
                // Starts the component stored in the bundle under key_package_name; with no
                // bundle, nothing happens.
                if (extrasBundle != null)
                    launcher.startComponent((ComponentName) extrasBundle.getParcelable("key_package_name"));
                return;
            }

            case 15:
                // If the desktop is locked and an unlock pattern is set, the unlock screen starts
                // with request code 1101 and the method returns. In every other case the lock view
                // is hidden and a pattern is requested with code 1001.
                if (LauncherPrefs.isDesktopLocked(launcher)) {
                    String password = LauncherPrefs.getUnlockPattern(launcher);
                    if (password != null && !password.isEmpty()) {
                        UnlockPatternActivity.startUnlock(launcher, 1101, null, null);
                        return;
                    } else {
                        if (launcher.getLockView() != null) {
                            launcher.getLockView().setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    if(launcher.getLockView()!=null){
                        launcher.getLockView().setVisibility(View.INVISIBLE);
                    }
                }
                launcher.requestPattern(1001);
                return;
        }
    }

    /**
     * Passes par3 0 and a null Action and Extra, so actions come from preferences. Code 9 does
     * nothing here because its par3 stays 0.
     */
    public static void performGesture(int i, Launcher launcher, Bundle extrasBundle) {
        runGestureAction(i, launcher, 0, null, null, extrasBundle);
    }

    /**
     * Reads the platform's internal status_bar_height resource id by reflection and resolves it to
     * pixels; any failure returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> demo;
        Object obj;
        Field field;
        int x = 0;
        try {
            demo = Class.forName("com.android.internal.R$dimen");
            obj = demo.newInstance();
            field = demo.getField("status_bar_height");
            // The field holds a resource id, and its string form is parsed back into an int.
            x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shows a short activity_not_found toast when IntentUtils supplies no intent, and ignores a
     * failure to show that toast.
     */
    public static void launchActivityOrToast(Activity activity) {
        Intent intent = IntentUtils.getActivityIntent(activity);
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            try {
                Toast.makeText(activity,
                        R.string.activity_not_found,
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // not work, forget it
            }
        }
    }

    /**
     * Targets the pending page, or the current page when the pending page is -1. It stops if the
     * page's screen id is negative; otherwise it records the target and opens ShortcutActivity
     * with request code 1.
     */
    public static void addShortcutToWorkspace(Launcher launcher, Workspace workspace, int screenSer) {
        // Add shortcut
        int screen = workspace.getPendingPage();
        if (screen == -1) {
            screen = workspace.getCurrentPage();
        }
        CellLayout layout = (CellLayout) workspace.getChildAt(screen);
        long container = workspace.getIdForScreen(layout);
        // A negative id returns before any pending target is recorded.
        if (container < 0) return;
        launcher.setPendingShortcutTarget(screenSer, container);
        launcher.startActivityForResult(
                new Intent(launcher, ShortcutActivity.class),
                1);
    }

    /**
     * Null in, null out. For example, "pkg;pkg.Main" gives the two parts that action 6 reads.
     */
    public static String[] splitSemicolon(String mString) {
        if (mString == null) return null;
        return mString.split(";");
    }

    /**
     * Tries the intent from IntentUtils first, then a plain WEB_SEARCH intent in a new task, and
     * shows a toast only when both fail.
     */
    public static void launchWebSearch(Activity activity) {
        Intent intent = IntentUtils.getWebSearchIntent(activity);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                intent = new Intent("android.speech.action.WEB_SEARCH");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e2) {
                Toast.makeText(activity,
                        R.string.activity_not_found,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Falls back to the generic settings intent only if AppLaunchUtils throws, and ignores any
     * failure of the fallback itself.
     */
    public static void openSettings(Context context) {
        // Approach 1: AppLaunchUtils method
        try {
            AppLaunchUtils.startAppComponent(context, "com.android.settings", "com.android.settings.Settings", true);
        } catch (Exception e) {
            // Approach 2: the settings intent
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // This intent is built from an action alone, so getComponent returns null, and that
            // null is what isLaunchBlocked receives.
            if (Launcher.isLaunchBlocked(context, intent.getComponent())) return;
            try {
                context.startActivity(intent);
            } catch (Exception e2) {
            }
        }
    }

    // Expands the status bar, waiting longer while in full screen mode
    public static void expandStatusBarDelayed(Launcher launcher) {
        CacheSyncThread expandTask = new CacheSyncThread(launcher);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(expandTask);
        // The delay is 300 ms when the notification bar is hidden and 0 otherwise.
        int delay = LauncherPrefs.isNotificationBarHidden(launcher) ? 300 : 0;
        launcher.getWindow().getDecorView().getHandler().postDelayed(expandTask, delay);
    }

    /**
     * Null in, null out; splits on the two-character "::" separator.
     */
    public static String[] splitDoubleColon(String mString) {
        if (mString == null) return null;
        return mString.split("::");
    }

    /**
     * Maps the decimal text of each listed action code to its int. Any other text, including forms
     * with leading zeros such as "01", gives -1, and a null value throws NullPointerException.
     */
    public static int parseActionId(String value) {
        if (value.equals("0")) {
            return 0;
        }
        if (value.equals("1")) {
            return 1;
        }
        if (value.equals("8")) {
            return 8;
        }
        if (value.equals("2")) {
            return 2;
        }
        if (value.equals("3")) {
            return 3;
        }
        if (value.equals("4")) {
            return 4;
        }
        if (value.equals("5")) {
            return 5;
        }
        if (value.equals("6")) {
            return 6;
        }
        if (value.equals("7")) {
            return 7;
        }
        if (value.equals("9")) {
            return 9;
        }
        if (value.equals("10")) {
            return 10;
        }
        if (value.equals("11")) {
            return 11;
        }
        if (value.equals("12")) {
            return 12;
        }
        if (value.equals("14")) {
            return 14;
        }
        if (value.equals("15")) {
            return 15;
        }
        return -1;
    }

    /**
     * On API 17 and later, starts the system UI recents activity directly. Below that, it gets the
     * statusbar binder from ServiceManager by reflection, builds its interface proxy and calls
     * toggleRecentApps. Failures are ignored or printed.
     */
    public static void toggleRecentApps(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            // Approach 1: the recents intent
            Intent recentIntent = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
            recentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            recentIntent.setComponent(new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity"));
            try {
                activity.startActivity(recentIntent);
            } catch (Exception e) {
            }
        } else {
            // Approach 2: through reflection
            try {
                Class<?> SR;
                SR = Class.forName("android.os.ServiceManager");
                Method m1 = SR.getMethod("getService", String.class);
                IBinder b = (IBinder) m1.invoke(SR, "statusbar");

                // The binder's interface descriptor names the interface class, and its first
                // nested class is used as the one that provides asInterface.
                Class<?> jb = Class.forName(b.getInterfaceDescriptor());
                Method m2 = jb.getClasses()[0].getMethod("asInterface", IBinder.class);
                Object o = m2.invoke(null, b);

                Method m3 = jb.getMethod("toggleRecentApps");
                m3.setAccessible(true);
                m3.invoke(o);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
