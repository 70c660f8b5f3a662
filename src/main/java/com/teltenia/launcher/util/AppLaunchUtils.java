package com.teltenia.launcher.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.lib.ch.ChargingVersionService;
import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.kkwidget.ClearAdDialogActivity;
import com.teltenia.kkwidget.clock.ClockWidget;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.cache.FavoriteManager;
import com.teltenia.launcher.coom.R;

import app.ads.AdManager;
import app.launcher.util.CommonUtils;
import stats.tracking.events.Analytics;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members, and its three caches are plain static fields read and written with no
 * locking, shared by every caller in the process.
 */
public class AppLaunchUtils {
    /**
     * Cached version name. The value "unknown" doubles as the not-yet-loaded marker, so while it
     * holds that value getVersionName asks PackageManager again on every call.
     */
    private static String versionName = "unknown";
    /**
     * Cached version code. Any value not above zero counts as unknown, so getVersionCode keeps
     * retrying until a positive code has been read.
     */
    private static int versionCode = -1;
    /**
     * Tri-state cache for whether the test prime package is installed: -1 unchecked, 0 absent, 1
     * present. Once set to 0 or 1 it is never reset, so isPrimeActive does not see an install or
     * removal until the process restarts.
     */
    private static int primeState = -1;

    /**
     * Returns an intent for the messaging app. A launcher intent for the first listed component
     * that resolves wins. With no match, Lollipop and later pick an app in the APP_MESSAGING
     * category and return its launch intent. Older releases get a generic VIEW intent of the
     * mms-sms type.
     */
    public static Intent getMessagingIntent(PackageManager packageManager) {
        ComponentName[] component = {
                new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"),
                new ComponentName("com.android.mms", "om.yulong.android.mms.ui.MmsMainListFormActivity"),
                new ComponentName("com.google.android.talk", "com.google.android.talk.SigningInActivity"),
                new ComponentName("com.android.contacts", "com.android.mms.ui.ConversationList"),
                new ComponentName("com.samsung.android.messaging", "com.android.mms.ui.ConversationComposer")};
        boolean hasCustomActivity = false;
        ActivityInfo activityInfo = null;
        // The loop stops at the first component that resolves, so activityInfo ends up describing
        // that first match and not a later one.
        for (ComponentName component1 : component) {
            try {
                try {
                    activityInfo = packageManager.getActivityInfo(component1, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // Fall back to the canonical name in case the package has been renamed.
                    String[] pkgs = packageManager.currentToCanonicalPackageNames(new String[]{component1.getPackageName()});
                    // If the canonical name fails too, this second NameNotFoundException reaches
                    // the outer catch and the loop moves on to the next candidate.
                    activityInfo = packageManager.getActivityInfo(new ComponentName(pkgs[0], component1.getClassName()), 0);
                }
                hasCustomActivity = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // Built before the Lollipop branch so that it is the result on older releases when no
        // listed component matched.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("vnd.android-dir/mms-sms");
        // Runs only when no listed component resolved; a match skips the whole category lookup.
        if (FeatureFlags.isAtLeastLollipop && !hasCustomActivity) {
            Intent messagingIntent;
            try {
                // A URI of the #Intent;...;end form parses into a MAIN intent carrying the
                // APP_MESSAGING category, with no data and no component.
                messagingIntent = Intent.parseUri(
                        "#Intent;action=android.intent.action.MAIN;category=android.intent.category.APP_MESSAGING;end", 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
                messagingIntent = null;
            }
            // The system's pick for the category is compared below with each real candidate from
            // queryIntentActivities, by both class name and package name.
            ResolveInfo defaultApp = packageManager.resolveActivity(messagingIntent, PackageManager.MATCH_DEFAULT_ONLY);
            List<ResolveInfo> apps = packageManager.queryIntentActivities(messagingIntent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean defaultInList = false;
            for (ResolveInfo app : apps) {
                if (app.activityInfo.name.equals(defaultApp.activityInfo.name)
                        && app.activityInfo.packageName.equals(defaultApp.activityInfo.packageName)) {
                    defaultInList = true;
                    break;
                }
            }
            ResolveInfo target = null;
            // If the default pick is not one of the candidates, the code prefers a system app, but
            // only when exactly one candidate is a system app.
            if (!defaultInList) {
                // Look for exactly one system app among the candidates.
                ResolveInfo systemApp = null;
                boolean single = true;
                // Reads each candidate's ApplicationInfo flags and stops as soon as a second
                // system app shows up.
                for (ResolveInfo app : apps) {
                    try {
                        if ((packageManager.getApplicationInfo(app.activityInfo.packageName, 0).flags
                                & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            if (systemApp != null) {
                                single = false;
                                break;
                            }
                            systemApp = app;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that vanished between the query and this lookup makes the
                        // choice ambiguous, so the default pick is used instead.
                        single = false;
                        break;
                    }
                }
                // For example, candidates {system A, user B} pick A. Candidates {system A, system
                // C} clear single and fall back to the default pick.
                if (single) {
                    target = systemApp;
                }
                // Also covers the case where no candidate is a system app: systemApp stays null
                // even though single is still true.
                if (target == null) {
                    target = defaultApp;
                }
            } else {
                target = defaultApp;
            }
            // The chosen package's own launch intent replaces the VIEW intent. It can be null when
            // the package has no launch activity, and that null is then what the method returns.
            intent = packageManager.getLaunchIntentForPackage(target.activityInfo.packageName);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
        }
        // On this path no listed component matched, so the result is either the mms-sms VIEW
        // intent or the launch intent picked above.
        if (!hasCustomActivity) {
            return intent;
        }
        // activityInfo is set whenever hasCustomActivity is true. The explicit intent uses the
        // resolved package name, which may be the canonical name rather than the listed one.
        return (activityInfo != null) ? createLauncherIntent(activityInfo.packageName, activityInfo.name) : intent;
    }

    /**
     * Prime counts as active when any of these holds: billing reports a purchase or subscription,
     * the test prime package is installed, or the pref_prime_day preference is positive. The
     * checks run in that order and stop at the first true.
     */
    public static boolean isPrimeActive(Context context) {
        if (PrimeManager.isPurchased(context) || PrimeManager.isSubscribed(context)) {
            return true;
        } else {
            boolean primeInstalled;
            // After the first lookup the cached state answers, so PackageManager is asked about
            // the test package at most once per process.
            if (primeState >= 0) {
                primeInstalled = primeState > 0;
            } else {
                PackageManager packageManager = context.getPackageManager();
                String primePkg = "launcher.prime" + ".test";
                try {
                    // Any exception here, not only NameNotFoundException, counts as not installed
                    // and is cached as 0.
                    packageManager.getPackageInfo(primePkg, PackageManager.GET_ACTIVITIES);
                    primeInstalled = true;
                    primeState = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    primeInstalled = false;
                    primeState = 0;
                }
            }
            if (primeInstalled) {
                return true;
            } else {
                // A missing key reads as 0, which means inactive; any positive day count activates
                // prime.
                return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_prime_day", 0) > 0;
            }
        }
    }

    /**
     * Maps AudioManager ringer constants to the launcher's own index: silent 0, normal 1, vibrate
     * 2. Any other input returns -1. getRingerModeIndex applies the same mapping to the live mode.
     */
    public static int convertRingerMode(int ringerMode) {
        int resMode = -1;
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_NORMAL:
                resMode = 1;
                break;
            case AudioManager.RINGER_MODE_SILENT:
                resMode = 0;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                resMode = 2;
                break;
        }
        return resMode;
    }

    /**
     * Returns a selector intent so the system resolves whatever app handles the calendar category;
     * no component list is checked here.
     */
    public static Intent getCalendarIntent() {
        return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
    }

    /**
     * Same first-match lookup as the messaging finder, over known browser activities; list order
     * sets the priority. With no match it returns a VIEW intent that carries the default and
     * browsable categories.
     */
    public static Intent getBrowserIntent(PackageManager packageManager) {
        ComponentName[] component = {
                new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"),
                new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.android.browser", "com.android.browser.BrowserActivityWithLauncher"),
                new ComponentName("me.android.browser", "me.android.browser.BrowserActivity"),
                new ComponentName("com.asus.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.lenovo.browser", "com.lenovo.browser.BrowserActivity"),
                new ComponentName("cn.miren.browser", "cn.miren.browser.ui.BrowserActivity"),
                new ComponentName("com.ios.browser", "com.ios.browser.activities.BrowserActivity"),
                new ComponentName("com.android.browser", "com.opera.android.OupengStartActivity"),
                new ComponentName("com.htc.sense.browser", "com.htc.sense.browser.BrowserActivity"),
                new ComponentName("com.lenovo.FileBrowser", "com.lenovo.FileBrowser.FileBrowserActivity"),
                new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"),
                new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("com.google.android.browser", "com.android.browser.BrowserActivity"),
                new ComponentName("de.mkrtchyan.aospinstaller", "de.mkrtchyan.aospinstaller.AOSPBrowserInstaller"),
                new ComponentName("com.sec.android.app.sbrowser", "com.sec.android.app.sbrowser.SBrowserMainActivity"),
                new ComponentName("com.android.chrome", "com.google.android.apps.chrome.Main"),};
        boolean hasCustomActivity = false;
        ActivityInfo activityInfo = null;
        // As in the other finders, activityInfo keeps the value from the first resolved component
        // because the loop breaks right after it.
        for (ComponentName component1 : component) {
            try {
                try {
                    activityInfo = packageManager.getActivityInfo(component1, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // Fall back to the canonical name in case the package has been renamed.
                    String[] pkgs = packageManager.currentToCanonicalPackageNames(new String[]{component1.getPackageName()});
                    activityInfo = packageManager.getActivityInfo(new ComponentName(pkgs[0], component1.getClassName()), 0);
                }
                hasCustomActivity = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // The data is a bare http URI with a null type, so the intent matches activities whose
        // filters accept the http scheme.
        intent.setDataAndType(Uri.parse("http://"), null);
        if (!hasCustomActivity) {
            return intent;
        }
        // With a match, the explicit launcher intent replaces the generic VIEW intent built above.
        return (activityInfo != null) ? createLauncherIntent(activityInfo.packageName, activityInfo.name) : intent;
    }

    /**
     * Builds an explicit MAIN/LAUNCHER intent for one component. NEW_TASK lets a non-activity
     * context start it. RESET_TASK_IF_NEEDED resets an existing task of that app when the launch
     * brings it to the front.
     */
    public static Intent createLauncherIntent(String packageName, String name) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setComponent(new ComponentName(packageName, name));
        return intent;
    }

    /** True for a non-empty string of digits only, such as a title's head letter "3". */
    public static boolean isDigit(String str) {
        // Null and empty inputs return false, so the loop below only runs on at least one
        // character.
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9;
            // startsWithDigit checks the ASCII range only.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses a semicolon-separated list of flattened component names into ComponentNames. Pieces
     * that are empty or a lone semicolon are skipped. An empty config gives an empty list.
     */
    public static ArrayList parseComponentList(String config) {
        ArrayList<ComponentName> ret = new ArrayList<>();
        if (!config.equals("")) {
            // GestureActions.splitSemicolon does the splitting; the check below drops leftover
            // pieces equal to "" or ";".
            String[] array = GestureActions.splitSemicolon(config);
            for (int i = 0; i < array.length; i++) {
                if (!array[i].equals("") && !array[i].equals(";")) {
                    // unflattenFromString returns null for a piece without a slash, and that null
                    // is added to the list like any other entry.
                    ret.add(ComponentName.unflattenFromString(array[i]));
                }
            }
        }
        return ret;
    }

    /**
     * Counts calls to verifyPackageName from every activity together. The check acts only once the
     * count passes five, and then resets the count to zero.
     */
    public static int activityCheckCount = 0;

    /**
     * On every sixth call this compares the app's package name with a fixed set of accepted
     * values. On a mismatch it logs an analytics event carrying the package name and finishes the
     * calling activity.
     */
    public static void verifyPackageName(final Activity context) {
        activityCheckCount++;
        if (activityCheckCount > 5) {
            String paraPkg = context.getPackageName();
            String remove = paraPkg.replace(".", "");
            // The name is compared with its dots removed and its characters reversed, so the
            // accepted values below are stored in that same reversed, dot-free form.
            String reverse = new StringBuffer(remove).reverse().toString();

            if (TextUtils.equals(reverse, "rehcnualecinrehcnualmoc")
                    || TextUtils.equals(reverse, "loocrehcnual9etonmoc")
                    || TextUtils.equals(reverse, "loocrehcnuallexipmoc")
                    || TextUtils.equals(reverse, "loocrehcnualiumemoc")
                    || TextUtils.equals(reverse, "loocrehcnualimmoc")
                    || TextUtils.equals(reverse, "rehcnualloocmoc")) {
                // The counter resets on both outcomes. For example, calls 1 to 5 do nothing, call
                // 6 checks and resets to 0, and the next check comes at call 12.
                activityCheckCount = 0;
                return;
            }
            Analytics.track(context, "launcher_apk_name_para", paraPkg);
            context.finish();
            activityCheckCount = 0;
        }
    }

    /**
     * Opens the system activity picker for shortcut creators and passes one extra item labelled
     * with the group_applications string and the application icon. The result returns to the
     * activity under requestCode. title is a string resource id used as the picker's title.
     */
    public static void pickShortcut(Activity activity, int requestCode, int title) {
        Bundle bundle = new Bundle();
        ArrayList<String> shortcuts = new ArrayList<>();
        shortcuts.add(activity.getString(R.string.group_applications));
        // The name list and icon list are matched by position, so both must hold the same number
        // of entries.
        bundle.putStringArrayList(Intent.EXTRA_SHORTCUT_NAME, shortcuts);
        ArrayList<Parcelable> bitmaps = new ArrayList<>();
        bitmaps.add(Intent.ShortcutIconResource.fromContext(activity, R.mipmap.ic_launcher_application));
        bundle.putParcelableArrayList(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, bitmaps);
        Intent pickIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pickIntent.putExtra(Intent.EXTRA_INTENT, new Intent(
                Intent.ACTION_CREATE_SHORTCUT));
        pickIntent.putExtra(Intent.EXTRA_TITLE,
                activity.getString(title));
        pickIntent.putExtras(bundle);
        // The request code goes through FeatureFlags.startActivitySafely, which starts the picker
        // for a result.
        FeatureFlags.startActivitySafely(activity, pickIntent, requestCode);
    }


    /**
     * Opens the live wallpaper preview for the given service class inside this app. If no activity
     * handles that action, it falls back to the general live wallpaper chooser. If that is missing
     * too, nothing happens and no error reaches the caller.
     */
    public static void openLiveWallpaper(Activity activity, Class service) {
        try {
            activity.startActivity(
                    new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                            .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    new ComponentName(activity, service))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e1) {
            try {
                activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e2) {
            }
        }
    }


    /**
     * Writes the brightness mode and, in manual mode, the brightness level into system settings,
     * then notifies observers of the brightness URI. Exceptions from the settings writes are not
     * caught here and reach the caller.
     */
    public static void setScreenBrightness(ContentResolver cr, int brightness, boolean autoBrightness) {
        Slog.log("brightness", "brightness5_1: " + brightness + ", brightness5_2: " + autoBrightness);
        Uri brightnessUri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        // In automatic mode the level is never written, so the brightness argument is ignored.
        if (autoBrightness) {
            Slog.log("brightness", "brightness5_3");
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        } else {
            Slog.log("brightness", "brightness5_4");
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            // Observers of the brightness URI are told after the switch to manual mode and told
            // again at the end, after the new level is stored.
            cr.notifyChange(brightnessUri, null);
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightness);
            Slog.log("brightness", "brightness5_5: " + brightnessUri);
        }
        cr.notifyChange(brightnessUri, null);
    }

    /**
     * Set ringer mode
     */
    public static void setRingerMode2(Context context, int mode) {
        // mode must be one of the AudioManager RINGER_MODE values, not the 0/1/2 index that
        // getRingerModeIndex returns. For example, RINGER_MODE_NORMAL is 2 while its index is 1.
        final Context c = context.getApplicationContext();
        final AudioManager am = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        am.setRingerMode(mode);
    }


    /**
     * Decodes a drawable resource, crops it to the screen size, and saves both image and size
     * through WallpaperUtil. resId 0 is skipped. A decode failure, or any exception while cropping
     * or saving, stops the method silently or with only a printed trace.
     */
    public static void setWallpaperFromResource(Context context, Resources res, int resId) {
        if (resId != 0) {
            Bitmap temp = null;
            try {
                // decodeResource returns null for a resource it cannot decode; the null check
                // below treats that the same as a thrown exception.
                temp = BitmapFactory.decodeResource(res, resId);
            } catch (Exception e) {
            }
            if (temp != null) {
                try {
                    context.getResources();
                    final Context applicationContext = context.getApplicationContext();
                    final WindowManager windowManager = (WindowManager)
                            applicationContext.getSystemService(Context.WINDOW_SERVICE);
                    // The crop target is the screen size WallpaperUtil reports for this window
                    // manager, and the same size is saved right after the image.
                    PointF size = WallpaperUtil.getScreenSize(windowManager);
                    Bitmap bitmap = WallpaperUtil.cropBitmapToScreen(temp, size, null);
                    WallpaperUtil.saveWallpaperStream(context, bitmap, size);
                    WallpaperUtil.saveWallpaperSize(context.getApplicationContext(), size);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Opens url in whatever app handles VIEW for it. A toast appears only when startIntentSafely
     * reports that neither of its start attempts succeeded.
     */
    public static void openWebUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean result = startIntentSafely(context, intent);
        if (!result) {
            Toast.makeText(context, context.getString(R.string.no_browser_app_toast), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens a share chooser with a fixed subject and with text from the theme_share_message format
     * filled with message and url. Any failure, including a missing share target, is swallowed.
     */
    public static void shareText(Context context, String message, String url) {
        try {
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setType("text/plain");
            intentShare.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.theme_share_subjuct));
            intentShare.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.theme_share_message, message, url));
            context.startActivity(Intent.createChooser(intentShare, context.getString(R.string.btn_share)));
        } catch (Exception e) {
        }
    }

    /**
     * Starts a component unless Launcher.handleSpecialLaunch takes it over, then records the
     * launch in FavoriteManager, which feeds getFavoriteApps. With useProxy true, start failures
     * reach the caller. With useProxy false they are swallowed, and nothing is recorded.
     */
    public static void startAppComponent(Context context, String packageName, String className, boolean useProxy) {
        if (Launcher.handleSpecialLaunch(context, new ComponentName(packageName, className))) {
            return;
        }
        final Intent i = createLauncherIntent(packageName, className);
        ComponentName launch = null;
        if (useProxy) {
            context.startActivity(i);
            // launch is set only after startActivity returns, so a failed start is never noted as
            // a launch.
            launch = i.getComponent();
        } else {
            try {
                context.startActivity(i);
                launch = i.getComponent();
            } catch (Exception e) {
            }
        }
        if (launch != null) {
            FavoriteManager.getInstance(context).noteLaunch(launch);
        }
    }


    /**
     * Writes the airplane-mode setting as "1" or "0" and broadcasts ACTION_AIRPLANE_MODE_CHANGED
     * with a boolean "state" extra. Exceptions from either step reach the caller.
     */
    public static void setAirplaneMode(Context context, boolean enable) {
        String state = enable ? "1" : "0";
        Settings.System.putString(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, state);
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", enable);
        context.sendBroadcast(intent);
    }


    /**
     * Starts the package's launch activity and reports the launch to Launcher. Returns false when
     * the package has no launch intent or anything along the way throws. Returns true only after
     * both startActivity and Launcher.onAppLaunched have returned.
     */
    public static boolean launchPackage(Activity activity, String packageName) {
        boolean success = false;
        try {

            PackageManager manager = activity.getPackageManager();
            Intent i = manager.getLaunchIntentForPackage(packageName);
            if (i != null) {
                // Categories form a set, so adding LAUNCHER again does not duplicate it if the
                // launch intent already has it.
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                activity.startActivity(i);
                Launcher.onAppLaunched(activity);
                success = true;
            }
        } catch (Exception e) {
            // ignore this case, simply return false...
        }
        return success;
    }


    /**
     * Reads AIRPLANE_MODE_ON as a string and treats exactly "1" as on, the value setAirplaneMode
     * writes.
     */
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON).equals("1");
    }

    /**
     * Starts intent as given and, if that throws, tries once more with NEW_TASK added, which a
     * non-activity context needs. Returns true after a start succeeds and Launcher.onAppLaunched
     * has run. The second try catches only ActivityNotFoundException, which gives false; any other
     * exception from it reaches the caller.
     */
    private static boolean startIntentSafely(Context context, Intent intent){
        boolean result = false;
        try {
            context.startActivity(intent);
            Launcher.onAppLaunched(context);
            result = true;
        } catch (Exception ex) {
            try {
                // The flag is added to the caller's intent object itself, so the caller sees
                // NEW_TASK set afterwards; openGooglePlay reuses that same intent for its second
                // attempt.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Launcher.onAppLaunched(context);
                result = true;
            } catch (ActivityNotFoundException e) {
            }
        }
        return result;
    }

    /**
     * Same first-match lookup over known camera activities. With no match it returns the
     * still-image camera action intent. With a match it returns an explicit launcher intent for
     * that component.
     */
    public static Intent getCameraIntent(PackageManager packageManager) {
        ComponentName[] component = {
                new ComponentName("com.android.camera", "com.android.camera.Camera"),
                new ComponentName("com.android.camera", "com.android.camera.CameraEntry"),
                new ComponentName("com.android.gallery3d", "com.android.camera.Camera"),
                new ComponentName("com.android.gallery3d", "com.android.camera.CameraLauncher"),
                new ComponentName("com.google.android.camera", "com.android.camera.Camera"),
                new ComponentName("com.google.android.camera", "com.android.camera.VideoCamera"),
                new ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"),
                new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"),
                new ComponentName("com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity"),
                new ComponentName("com.android.camera", "com.android.camera.ArcCamera"),
                new ComponentName("com.android.lgecamera", "com.android.lgecamera.ArcCamera"),
                new ComponentName("com.android.lgecamera", "com.android.lgecamera.CameraLoading"),
                new ComponentName("com.arcsoft.camera", "com.arcsoft.camera.ArcCameraApp"),
                new ComponentName("com.arcsoft.cameraV4_5", "com.arcsoft.cameraV4_5.ArcCamera"),
                new ComponentName("com.cm7.camera", "com.cm7.camera.Camera"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraApp"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraLoading"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraMain"),
                new ComponentName("com.lge.stereo.camcorder", "com.lge.stereo.camcorder.StereoCamera"),
                new ComponentName("com.sonyericsson.camera", "com.sonyericsson.album.grid.GridActivity"),
                new ComponentName("com.google.android.gallery3d", "com.android.camera.CameraLauncher"),
                new ComponentName("com.android.camera", "com.android.camera.CameraLoading3D"),
                new ComponentName("com.android.camera", "com.android.camera.CameraLoading"),
                new ComponentName("com.android.camera", "com.android.camera.CameraSplash"),
                new ComponentName("com.android.cameravideo", "com.android.camera.CameraVideoLauncher"),
                new ComponentName("com.lge.camera", "com.lge.camera.CamLoading"),
                new ComponentName("com.miui.camera", "com.miui.camera.Camera"),
                new ComponentName("com.miui.camera1", "com.miui.camera1.Camera"),
                new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"),
        };
        boolean hasCustomActivity = false;
        ActivityInfo activityInfo = null;
        for (ComponentName component1 : component) {
            try {
                try {
                    activityInfo = packageManager.getActivityInfo(component1, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // Fall back to the canonical name in case the package has been renamed.
                    String[] pkgs = packageManager.currentToCanonicalPackageNames(new String[]{component1.getPackageName()});
                    activityInfo = packageManager.getActivityInfo(new ComponentName(pkgs[0], component1.getClassName()), 0);
                }
                hasCustomActivity = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // The still-image camera action lets any installed camera app answer.
        if (!hasCustomActivity) {
            return new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        }
        return (activityInfo != null) ? createLauncherIntent(activityInfo.packageName, activityInfo.name) :
                null;
    }


    public static Intent createSchemeIntent(String scheme, String path) {
        if (scheme != null && path != null) {
            Intent intent = null;
            try {
                intent = Intent.parseUri(scheme + "://" + path + "/", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (URISyntaxException e) {
                // On a parse failure intent is still null, and the method returns that null.
                e.printStackTrace();
            }
            return intent;
        } else {
            return null;
        }
    }

    /**
     * Turns a semicolon-separated list of "package/class" entries into ResolveInfos for activities
     * installed right now. An entry is kept only when PackageManager resolves it to exactly that
     * package and class. Malformed entries and entries for missing activities are skipped one at a
     * time. An empty config gives an empty list.
     */
    public static ArrayList resolveInstalledActivities(Context context, String config) {
        ArrayList<ResolveInfo> ret = new ArrayList<>();
        if (!config.equals("")) {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return ret;
            }
            String[] array = GestureActions.splitSemicolon(config);
            for (String anArray1 : array) {
                try {
                    // An entry without a slash makes strs[1] throw, and the catch below turns that
                    // into a skipped entry without ending the loop.
                    String[] strs = anArray1.split("/");
                    ComponentName component = new ComponentName(strs[0], strs[1]);
                    Intent intent = new Intent();
                    intent.setComponent(component);
                    ResolveInfo ri = pm.resolveActivity(intent, 0);
                    // Checking both package and class rejects a resolution that lands on some
                    // other activity than the one the entry names.
                    if (ri != null && ri.activityInfo.packageName.equals(strs[0]) && strs[1].equals(ri.activityInfo.name)) {
                        ret.add(ri);
                    }
                } catch (Exception npe) {
                }
            }
        }
        return ret;
    }


    /**
     * Above API 21 this first opens the data usage settings screen so the user can change data
     * there. On every release it then calls setMobileDataEnabled on ConnectivityManager through
     * reflection; any reflection failure is only printed.
     */
    public static void setMobileData(Context context, boolean enabled) {
        if (Build.VERSION.SDK_INT > 21) {
            Intent intent = new Intent();
            // The screen is named by a nested class in the Settings package. If the start throws,
            // the catch lets the reflection step below still run.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class ownerClass = mConnectivityManager.getClass();
        Class[] argsClass = new Class[1];
        argsClass[0] = boolean.class;
        try {
            // getMethod finds only public methods, declared on the service's runtime class or
            // inherited, that take one boolean parameter.
            Method method = ownerClass.getMethod("setMobileDataEnabled", argsClass);
            method.invoke(mConnectivityManager, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Compares the default locale's language code with "zh". Only the language part is checked, so
     * regional variants such as zh-TW also return true.
     */
    public static boolean isChineseLanguage() {
        return Locale.getDefault().getLanguage().toLowerCase().equalsIgnoreCase("zh");
    }

    /**
     * True while the mobile network is connected or still connecting. A device with no mobile
     * network type gets a null NetworkInfo and returns false.
     */
    public static boolean isMobileDataConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobileNetwork != null && mobileNetwork.isConnectedOrConnecting();
    }

    /**
     * Checks only the first character, and only the ASCII range 0-9. For example, "3D" returns
     * true here, while isDigit returns false because D is not a digit.
     */
    public static boolean startsWithDigit(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }

        char c = s.charAt(0);
        return ('0' <= c && c <= '9');
    }


    /**
     * Get ringer mode
     */
    public static int getRingerModeIndex(Context context) {
        final Context c = context.getApplicationContext();
        final AudioManager am = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        int index;
        // Uses the same index as convertRingerMode: silent 0, normal 1, vibrate 2, and -1 for
        // anything else.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                index = 1;
                break;
            case AudioManager.RINGER_MODE_SILENT:
                index = 0;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                index = 2;
                break;
            default:
                index = -1;
                break;
        }
        return index;
    }

    /**
     * Same first-match lookup over known email activities, but with no generic fallback. It
     * returns null when none of them is installed, so callers must handle null.
     */
    public static Intent getEmailIntent(PackageManager packageManager) {
        ComponentName[] component = {
                new ComponentName("com.android.email", "com.android.email.activity.Welcome"),
                new ComponentName("com.google.android.email", "com.android.email.activity.Welcome"),
                new ComponentName("com.htc.android.mail", "com.htc.android.mail.MailListTab"),
                new ComponentName("com.lge.email", "com.lge.email.activity.ActEmailStarter"),
                new ComponentName("com.lge.email", "com.lge.email.activity.AccountList"),
                new ComponentName("com.lge.email", "com.lge.email.activity.ActMain"),
                new ComponentName("com.htc.android.mail", "com.htc.android.mail.MultipleActivitiesMain"),
                new ComponentName("com.motorola.blur.email", "com.motorola.blur.email.mailbox.ViewFolderActivity"),
                new ComponentName("com.motorola.blur.email", "com.motorola.blur.email.mailbox.MailListActivity"),
                new ComponentName("com.motorola.motoemail", "com.android.email.activity.Welcome"),
                new ComponentName("com.sonyericsson.email", "com.sonyericsson.email.ui.Main")
        };
        boolean hasCustomActivity = false;
        ActivityInfo activityInfo = null;
        for (ComponentName component1 : component) {
            try {
                try {
                    activityInfo = packageManager.getActivityInfo(component1, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // Fall back to the canonical name in case the package has been renamed.
                    String[] pkgs = packageManager.currentToCanonicalPackageNames(new String[]{component1.getPackageName()});
                    activityInfo = packageManager.getActivityInfo(new ComponentName(pkgs[0], component1.getClassName()), 0);
                }
                hasCustomActivity = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (!hasCustomActivity) {
            return null;
        }
        return (activityInfo != null) ? createLauncherIntent(activityInfo.packageName, activityInfo.name) :
                null;
    }


    public static void openGooglePlay(Context context, String googlePlayUrl) {

        String googlePlayMarketUrl = "market://details?id=" + googlePlayUrl;
        String googlePlayHttpsUrl = "https://play.google.com/store/apps/details?id=" + googlePlayUrl;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(googlePlayMarketUrl));
        intent.setPackage("com.android.vending");
        boolean result = startIntentSafely(context, intent);
        if (!result) {
            intent.setData(Uri.parse(googlePlayHttpsUrl));
            // Clearing the package lets a browser answer the https URL when the store app is
            // missing.
            intent.setPackage(null);
            result = startIntentSafely(context, intent);
            if (!result) {
                Toast.makeText(context, context.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Switches wifi on and off.
     *
     * @param context   the context
     * @param isEnabled true to enable and false to disable
     */
    public static void setWifi(Context context, boolean isEnabled) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Nothing is returned; a caller learns the new state only by reading it back, for example
        // through isWifiConnected.
        wifi.setWifiEnabled(isEnabled);
    }

    /**
     * Always returns false, with no input or stored state behind the answer.
     */
    public static boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Returns the manual brightness level from system settings. It returns -1 when brightness is
     * automatic or the level setting is missing. A missing mode setting leaves mode at 0, the
     * manual value, so the level is then read.
     */
    public static int getScreenBrightness(Context context) {
        Slog.log("brightness", "brightness");
        int mode = 0;
        int brightness = -1;
        try {
            mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            Slog.log("brightness", "brightness1_1: " + mode);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Automatic mode returns -1 without reading the level, because the stored level does not
        // reflect the shown brightness in that mode.
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return -1;
        }
        try {
            brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        Slog.log("brightness", "brightness1_2: " + brightness);
        return brightness;
    }

    /**
     * Same first-match lookup over known gallery activities. With no match it returns a MAIN
     * intent in the gallery app category, leaving the choice of app to the system.
     */
    public static Intent getGalleryIntent(PackageManager packageManager) {
        ComponentName[] component = {
                new ComponentName("com.threestar.gallery", "com.android.gallery.lock.LockScreenActivity"),
                new ComponentName("com.android.gallery", "com.android.camera.GalleryPicker"),
                new ComponentName("com.android.gallery", "com.android.camera.LauncherVideo"),
                new ComponentName("com.android.gallery", "com.android.gallery.ui.MainActivity"),
                new ComponentName("com.android.gallery3d", "com.huawei.gallery.app.GalleryMain"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Gallery"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumPicker"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.CropImage"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.DialogPicker"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.LicensesActivity"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.SlideshowDream"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.UsbDeviceActivity"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.Wallpaper"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.photoeditor.PhotoEditor"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.Gallery"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.GallerySettings"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.settings.MovieActivity"),
                new ComponentName("com.android.sec.gallery3d", "com.android.sec.gallery3d.app.Gallery"),
                new ComponentName("com.teltenia.ris.media", "com.teltenia.ris.media.Gallery"),
                new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery.Gallery"),
                new ComponentName("com.flikie.wallpapers.gallery", "com.flikie.wallpapers.gallery2.Gallery"),
                new ComponentName("com.gallery", "com.gallery.GalleryMain"),
                new ComponentName("com.google.android.gallery3d", "com.android.gallery3d.app.Gallery"),
                new ComponentName("com.google.android.gallery3d", "com.teltenia.ris.media.Gallery"),
                new ComponentName("com.google.gallery3d", "com.google.gallery3d.app.Gallery"),
                new ComponentName("com.htc.album", "com.htc.album.AlbumMain.ActivityMainCarousel"),
                new ComponentName("com.htc.album", "com.htc.album.AlbumMain.AlbumTabSwitchActivity"),
                new ComponentName("com.htc.album", "com.htc.album.TabPluginDevice.ActivityAllVideos"),
                new ComponentName("com.laac.galleryLauncher", "com.laac.galleryLauncher.LauncherActivity"),
                new ComponentName("com.motorola.blurgallery", "com.motorola.cgallery.Dashboard"),
                new ComponentName("com.motorola.gallery", "com.motorola.gallery.TopScreeny"),
                new ComponentName("com.sonyericsson.gallery", "com.sonyericsson.gallery.Gallery"),
                new ComponentName("com.tml.media", "com.tml.media.Gallery"),
                new ComponentName("com.tml.media3", "com.tml.media3.Gallery"),
                new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.AlbumpPicker"),
                new ComponentName("com.miui.gallery", "com.miui.gallery.activity.HomePageActivity"),
                new ComponentName("com.meizu.media.gallery", "com.meizu.media.gallery.GalleryActivity"),
        };
        boolean hasCustomActivity = false;
        ActivityInfo activityInfo = null;
        for (ComponentName component1 : component) {
            try {
                try {
                    activityInfo = packageManager.getActivityInfo(component1, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // Fall back to the canonical name in case the package has been renamed.
                    String[] pkgs = packageManager.currentToCanonicalPackageNames(new String[]{component1.getPackageName()});
                    activityInfo = packageManager.getActivityInfo(new ComponentName(pkgs[0], component1.getClassName()), 0);
                }
                hasCustomActivity = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (!hasCustomActivity) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_GALLERY);
            return intent;
        }
        return (activityInfo != null) ? createLauncherIntent(activityInfo.packageName, activityInfo.name) :
                null;
    }

    /**
     * Opens a store URL with no package restriction, because the package set just before is
     * cleared again before the start. A toast appears when startIntentSafely cannot start it.
     */
    public static void openGooglePlayPage(Context context, String play_marketUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.android.vending");
        intent.setData(Uri.parse(play_marketUrl));
        intent.setPackage(null);
        boolean result = startIntentSafely(context, intent);
        if (!result) {
            Toast.makeText(context, context.getString(R.string.no_google_play_toast), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * True only when Build.BRAND equals a fixed lowercase brand string exactly and the release is
     * KitKat or later. A brand reported with other capitals does not match.
     */
    public static boolean isSamsungDevice() {
        return TextUtils.equals(Build.BRAND, "samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Lists the base activities of up to five recent tasks, skipping the launcher's own package,
     * in the order getRecentTasks returns them. Tasks whose intent no longer resolves are skipped.
     * Any exception ends the scan and returns what was collected so far.
     */
    public static ArrayList getRecentApps(Context context) {
        ArrayList<ResolveInfo> recentApps = new ArrayList<>();
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final PackageManager pm = context.getPackageManager();
        try {
            // Asks for at most 64 recent tasks; on Lollipop and later the system may return only
            // this app's own tasks.
            List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(64, 0);
            for (ActivityManager.RecentTaskInfo recentTask : recentTasks) {
                ResolveInfo ri = pm.resolveActivity(recentTask.baseIntent, 0);
                if (ri != null && !ri.activityInfo.packageName.equals("com.teltenia.launcher")) {
                    recentApps.add(ri);
                    // Returning at the fifth hit caps the list at five even when more tasks
                    // qualify.
                    if (recentApps.size() == 5) {
                        return recentApps;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recentApps;
    }

    /**
     * Any exception from getPackageInfo counts as not installed; a missing package throws
     * NameNotFoundException.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Same first-match lookup over known dialer activities. With no match it returns an
     * ACTION_CALL_BUTTON intent.
     */
    public static Intent getDialerIntent(PackageManager packageManager) {
        ComponentName[] component = {new ComponentName("com.android.contacts", "com.android.contacts.activities.TwelveKeyDialer"),
                new ComponentName("com.android.contacts", "com.android.contacts.activities.DialtactsActivity"),
                new ComponentName("com.android.contacts", "com.android.contacts.DialtactsActivity"),
                new ComponentName("com.yulong.android.contacts.dial", "com.yulong.android.contacts.dial.DialActivity"),
        };
        boolean hasCustomActivity = false;
        ActivityInfo activityInfo = null;
        for (ComponentName component1 : component) {
            try {
                try {
                    activityInfo = packageManager.getActivityInfo(component1, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // Fall back to the canonical name in case the package has been renamed.
                    String[] pkgs = packageManager.currentToCanonicalPackageNames(new String[]{component1.getPackageName()});
                    activityInfo = packageManager.getActivityInfo(new ComponentName(pkgs[0], component1.getClassName()), 0);
                }
                hasCustomActivity = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL_BUTTON);
        if (!hasCustomActivity) {
            return intent;
        }
        return (activityInfo != null) ? createLauncherIntent(activityInfo.packageName, activityInfo.name) :
                intent;
    }

    /**
     * Resolves the components FavoriteManager reports for recent launches, stored as
     * "package/class" strings, into ResolveInfos. An entry is kept only when it still resolves to
     * exactly that package and class and is not the launcher itself. A malformed entry throws
     * inside the loop and ends the whole scan, returning the items gathered so far.
     */
    public static ArrayList getFavoriteApps(Context context) {
        ArrayList<ResolveInfo> recentApps = new ArrayList<>();
        final PackageManager pm = context.getPackageManager();
        try {
            // FavoriteManager is asked for five entries and the result is capped at five too.
            // Skipped entries therefore shrink the list instead of being replaced; for example,
            // two uninstalled apps leave three results.
            for (String packageName : (ArrayList<String>) FavoriteManager.getInstance(context).getRecentComponents(5)) {
                String[] strs = packageName.split("/");
                ComponentName component = new ComponentName(strs[0], strs[1]);
                Intent intent = new Intent();
                intent.setComponent(component);
                ResolveInfo ri = pm.resolveActivity(intent, 0);
                if (ri != null && !ri.activityInfo.packageName.equals("com.teltenia.launcher")
                        && ri.activityInfo.packageName.equals(strs[0]) && strs[1].equals(ri.activityInfo.name)) {
                    recentApps.add(ri);
                    if (recentApps.size() == 5) {
                        return recentApps;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recentApps;
    }

    /**
     * True when at least one activity answers a plain intent with this action and no data or
     * category. Flags 0 also counts activities that lack the default category.
     */
    public static boolean hasActivityForAction(Context context, String action) {
        PackageManager pm = context.getPackageManager();
        Intent cameraIntent = new Intent(action);
        List<ResolveInfo> infos = pm.queryIntentActivities(cameraIntent, 0);
        return infos.size() > 0;
    }

    /**
     * Reads this app's versionCode once and caches it; a cached value above zero is returned at
     * once. If the lookup fails, the cache stays -1 and that is returned, so the next call tries
     * again.
     */
    public static int getVersionCode(Context context) {
        if (versionCode > 0) {
            return versionCode;
        } else {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    versionCode = packageInfo.versionCode;
                }
            } catch (Throwable e) {
            }
            return versionCode;
        }
    }

    /**
     * Starts the package's launch activity with NEW_TASK and reset flags, and does nothing when
     * the package has no launch intent. Unlike launchPackage, exceptions reach the caller and
     * Launcher is not told of the launch.
     */
    public static void launchApp(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i != null) {
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(i);
        }
    }

    /**
     * Reads this app's versionName once and caches it. A null name from PackageManager is stored
     * as "unknown", which is also the not-yet-loaded marker, so in that case the name is fetched
     * again on each call.
     */
    public static String getVersionName(Context context) {
        if (versionName == null || versionName.equals("unknown")) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
            } catch (Throwable e) {
            }

            if (versionName == null) {
                versionName = "unknown";
            }
        }
        return versionName;
    }

    /**
     * Like launchApp, but first gives the launch component to Launcher.handleSpecialLaunch; when
     * that returns true, nothing is started here.
     */
    public static void launchAppIfNotLauncher(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i != null) {
            if (Launcher.handleSpecialLaunch(context, i.getComponent())) {
                return;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(i);
        }
    }

    /**
     * True only when the wifi NetworkInfo reports connected. A connecting state counts as not
     * connected, unlike isMobileDataConnected, which also accepts connecting.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifiNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifiNetwork.isConnected();
    }

    /**
     * Opens a store search for theme in the store app package. A missing store app shows a toast
     * but still returns true. false comes only from exceptions other than
     * ActivityNotFoundException.
     */
    public static boolean searchGooglePlay(Context context, String theme) {
        String googlePlayUrl = CommonUtils.concatStrStr("market://search?q=",theme);
        Intent intent= new Intent("android.intent.action.VIEW", Uri.parse(googlePlayUrl));
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_google_play_toast, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Reads the pref_ad_prime flag from the default preferences; a missing key reads as false.
     */
    public static boolean isProAdEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_ad_prime", false);
    }

    /**
     * @return true if ad is shown already.
     */
    public static boolean tryShowProAd(Context context, String place) {
        // Each gate below can only turn showPopAd off, so the ad shows only when all of them pass.
        // The gates are: orientation not landscape, prime not active, the place enabled in the
        // popup config, the service's own show check, and an ad loaded for the place.
        boolean showPopAd = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        if (showPopAd) {
            showPopAd = !AppLaunchUtils.isPrimeActive(context);
        }
        if (showPopAd) {
            // The popup config is a string searched by substring. Places "setting" and
            // "unlock_screen" must appear in it themselves; every other place needs "pro". For
            // example, a config holding only "pro" allows place "home" but not "setting".
            String popup_type_join = ChargingVersionService.getPopupWhichEnable(LauncherApplication.getAppContext());
            if (TextUtils.equals(place, "setting") ||
                    TextUtils.equals(place, "unlock_screen")) {
                showPopAd = popup_type_join.contains(place);
            } else {
                showPopAd = popup_type_join.contains("pro");
            }
        }
        if (showPopAd) {
            showPopAd = ChargingVersionService.shouldShowProPopupAd(context);
        }
        if (showPopAd) {
            // Place "pro" skips the ad load and goes straight to the dialog once the earlier gates
            // pass.
            if (!TextUtils.equals(place, "pro")) {
                // When FeatureFlags.isMiPackage is set, the ad is requested with a null place
                // instead of the caller's place.
                showPopAd = AdManager.getInstance(context).loadAdForPlace(context, FeatureFlags.isMiPackage ? null : place);
            }
        }
        if (showPopAd) {
            ClearAdDialogActivity.startOnlyAd(context, place);
            // A null or empty place still shows the ad but sends no analytics event.
            if (!TextUtils.isEmpty(place)) {
                Analytics.track(context, "ad_popup", place);
            }
            return true;
        }
        return false;
    }

    /**
     * Starts the system uninstall screen for packageName through a package: URI; the user confirms
     * the removal there. Start failures are ignored.
     */
    public static void uninstallPackage(Context context, String packageName) {
        try {
            Uri packageURI = Uri.parse("package:" + packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            context.startActivity(uninstallIntent);
        } catch (Exception e) {
        }
    }

    public static boolean isVersionUpdated(Context context) {
        // True when the version code saved by saveVersionInfo is lower than the running one. A
        // fresh install with no saved key reads 0 and counts as updated. If getVersionCode cannot
        // load the code it returns -1, which makes this false.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("key_primary_version", 0) < getVersionCode(context);
    }

    public static void openAppOnGooglePlay(Context context) {
        openGooglePlay(context, context.getPackageName());
    }

    /**
     * Stores the current time under the same key saveVersionInfo writes. commit writes
     * synchronously, so the value is on disk when the method returns.
     */
    public static void saveInstallTime(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("key_current_version_install_time", System.currentTimeMillis()).commit();
    }

    /**
     * Records the running version code for isVersionUpdated and stamps the install time in one
     * commit. After this call, isVersionUpdated returns false until the version code grows.
     */
    public static void saveVersionInfo(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersion = getVersionCode(context);
        pref.edit().putInt("key_primary_version", currentVersion)
                .putLong("key_current_version_install_time", System.currentTimeMillis()).commit();
    }

    /**
     * Opens a share chooser whose text is the share_message format filled with a fixed package id
     * string. Failures are swallowed.
     */
    public static void shareApp(Context context) {
        try {
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setType("text/plain");
            intentShare.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject));
            intentShare.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_message, "com.teltenia.launcher.coom"));
            context.startActivity(Intent.createChooser(intentShare, context.getString(R.string.btn_share)));

        } catch (Exception e) {
        }
    }

    /**
     * Opens the airplane-mode settings screen from any context thanks to NEW_TASK; start failures
     * are ignored.
     */
    public static void openAirplaneSettings(Context context) {
        try {
            final Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Tries three routes in order: a fixed clock package's launch intent, then the app found by
     * ClockWidget.findClockAppIntent, then the set-alarm action. A toast appears when the final
     * start throws.
     */
    public static void openAlarmClock(Context context) {
        Intent intent;
        try {
            intent = context.getPackageManager().getLaunchIntentForPackage("com.google.android.deskclock");
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            } else {
                Intent clockIntent = ClockWidget.findClockAppIntent(context);
                if (clockIntent != null) {
                    try {
                        context.startActivity(clockIntent);
                        // Returning here skips the set-alarm fallback. If this start throws, the
                        // code goes on to that fallback.
                        return;
                    } catch (Exception e) {
                    }
                }
                intent = new Intent(AlarmClock.ACTION_SET_ALARM);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.unsupport, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the first installed package whose lowercase name contains "calcul", in
     * getInstalledPackages order. If that first match has no launch intent, nothing starts and
     * later matches are not tried. No match does nothing.
     */
    public static void openCalculator(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pInfos = pm.getInstalledPackages(0);
        for (PackageInfo pInfo : pInfos) {
            if (pInfo.packageName.toString().toLowerCase(Locale.ENGLISH).contains("calcul")) {
                launchApp(context, pInfo.packageName.toString());
                break;
            }
        }
    }

    /**
     * Tries each known camera component by starting it directly, and returns on the first success.
     * If none starts, it tries the still-image camera action and shows a toast on failure. Unlike
     * getCameraIntent, it does not check PackageManager first; it relies on start failures to move
     * to the next entry.
     */
    public static void openCamera(Context context) {
        final ComponentName[] cameras = new ComponentName[]{
                new ComponentName("com.android.camera", "com.android.camera.Camera"),
                new ComponentName("com.android.camera", "com.android.camera.CameraEntry"),
                new ComponentName("com.android.gallery3d", "com.android.camera.Camera"),
                new ComponentName("com.android.gallery3d", "com.android.camera.CameraLauncher"),
                new ComponentName("com.google.android.camera", "com.android.camera.Camera"),
                new ComponentName("com.google.android.camera", "com.android.camera.VideoCamera"),
                new ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"),
                new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"),
                new ComponentName("com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity"),
                new ComponentName("com.android.camera", "com.android.camera.ArcCamera"),
                new ComponentName("com.android.lgecamera", "com.android.lgecamera.ArcCamera"),
                new ComponentName("com.android.lgecamera", "com.android.lgecamera.CameraLoading"),
                new ComponentName("com.arcsoft.camera", "com.arcsoft.camera.ArcCameraApp"),
                new ComponentName("com.arcsoft.cameraV4_5", "com.arcsoft.cameraV4_5.ArcCamera"),
                new ComponentName("com.cm7.camera", "com.cm7.camera.Camera"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraApp"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraLoading"),
                new ComponentName("com.lge.camera", "com.lge.camera.CameraMain"),
                new ComponentName("com.lge.stereo.camcorder", "com.lge.stereo.camcorder.StereoCamera"),
                new ComponentName("com.sonyericsson.camera", "com.sonyericsson.album.grid.GridActivity"),
                new ComponentName("com.google.android.gallery3d", "com.android.camera.CameraLauncher"),
                new ComponentName("com.android.camera", "com.android.camera.CameraLoading3D"),
                new ComponentName("com.android.camera", "com.android.camera.CameraLoading"),
                new ComponentName("com.android.camera", "com.android.camera.CameraSplash"),
                new ComponentName("com.android.cameravideo", "com.android.camera.CameraVideoLauncher"),
                new ComponentName("com.lge.camera", "com.lge.camera.CamLoading"),
                new ComponentName("com.miui.camera", "com.miui.camera.Camera"),
                new ComponentName("com.miui.camera1", "com.miui.camera1.Camera"),
        };
        for (ComponentName camera : cameras) {
            Intent photo = new Intent();
            photo.setComponent(camera);
            try {
                context.startActivity(photo);
                return;
            } catch (Exception e1) {
                try {
                    // The retry adds NEW_TASK, which a context that is not an activity needs, plus
                    // the reset flag used by the other launch helpers.
                    photo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(photo);
                    return;
                } catch (Exception e2) {
                }
            }
        }
        try {
            Intent camera = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            camera.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(camera);
        } catch (Exception e) {
            Toast.makeText(context, R.string.unsupport, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the dial screen with no number filled in; a toast appears when no activity handles
     * ACTION_DIAL.
     */
    public static void openDialer(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_DIAL);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(context, R.string.unsupport, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openWifiSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Guest mode only holds while the launcher of packageName is the home app: when another home
     * app answers the home key, the screen to pick the home app opens first.
     */
    public static void prepareGuestMode(Context context, String packageName) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // A null result, an entry without activityInfo, or any other package all lead to
        // SettingsActivity.setDefaultLauncher.
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null || !packageName.equals(info.activityInfo.packageName)) {
            SettingsActivity.setDefaultLauncher(context);
        }
    }

    /**
     * Whether billing reports the user as paying (prime bought or subscribed); a paying user gets
     * no ads.
     */
    public static boolean isBillingEnabled(Context context) {
        // Unlike isPrimeActive, this ignores the test prime package and the pref_prime_day
        // preference.
        return PrimeManager.isPurchased(context) || PrimeManager.isSubscribed(context);
    }
}
