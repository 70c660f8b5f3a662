/*
 * Hosts the launcher's settings screens and holds static helpers that the preference pages call.
 * onCreate applies the theme from the color-mode preference, styles the status bar by API level
 * and picks the first preference fragment from the fragment_title extra, adding it under the tag
 * SETTINGS_FRAGMENT only on a fresh start. Nested pages opened through onPreferenceStartFragment
 * replace that container and go on the back stack, which onBackPressed and the home button unwind.
 * The static helpers open system settings screens, steer the user toward choosing this app as
 * home, resolve app labels, put billing wrappers on premium preferences and log analytics events,
 * swallowing most failures.
 */
package com.teltenia.launcher.setting.pref;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;

import com.teltenia.ad.billing.PrimeManager;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.LauncherService;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.desktopguide.GuideSetDefaultActivity;
import com.teltenia.launcher.desktopguide.GuideSetDefaultSelectorActivity;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.hide.ChoseNotificationAppActivity;
import com.teltenia.launcher.setting.fragment.DrawerPreFragment;
import com.teltenia.launcher.setting.fragment.GesturePreFragment;
import com.teltenia.launcher.setting.fragment.HomePreFragment;
import com.teltenia.launcher.setting.fragment.NotificationPreFragment;
import com.teltenia.launcher.setting.fragment.SettingPreFragment;
import com.teltenia.launcher.setting.fragment.SidebarPreFragment;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.sub.HomeReset;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.prime.PrimeActivity;

import stats.tracking.events.Analytics;
import stats.tracking.events.ActivityTracker;

import java.lang.reflect.Method;
import java.util.List;

/**
 * activity for setting options.
 */
public class SettingsActivity extends AppCompatActivity
        implements PreferenceFragment.OnPreferenceStartFragmentCallback {
    /**
     * Page chosen in onCreate; on a fresh start it is the instance added to the container, while
     * on recreation a new instance is built but not added.
     */
    private SettingPreFragment fragment = null;
    private Toolbar toolbar;
    /**
     * Holds the fragment_title extra; it stays empty without an intent and becomes null when the
     * extra is absent, which the TextUtils.equals checks treat as no match.
     */
    private String fragmentTitle = "";

    /**
     * hack for homeButton on actionbar
     */
    public static void setupHomeButton(PreferenceScreen pps) {
        // The screen's dialog is dereferenced below without a null check, so it must already exist
        // when this is called.
        ActionBar actionBar = pps.getDialog().getActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        Dialog dialog = pps.getDialog();
        ListView listView = dialog.findViewById(android.R.id.list);
        if (listView != null) {
            // Only the left and right list padding are zeroed; top and bottom keep their values.
            listView.setPadding(0, listView.getPaddingTop(), 0, listView.getPaddingBottom());
        }
        // The click target climbs from the home icon: the LinearLayout grandparent when the icon
        // sits in a FrameLayout, else that FrameLayout, else the icon itself, so a tap on the
        // wider up area reaches the DialogDismissClickListener built on the dialog.
        View home = dialog.findViewById(android.R.id.home);
        if (home != null) {
            DialogDismissClickListener listener = new DialogDismissClickListener(dialog);
            ViewParent parent = home.getParent();
            if (parent instanceof FrameLayout) {
                ViewGroup parent2 = (ViewGroup) parent.getParent();
                if (parent2 instanceof LinearLayout) {
                    parent2.setOnClickListener(listener);
                } else {
                    ((FrameLayout) parent).setOnClickListener(listener);
                }
            } else {
                home.setOnClickListener(listener);
            }
        }
    }

    /**
     * Leads the user to pick this app as home, choosing a route by Build.BRAND and Build.MODEL.
     * Paths that enable the HomeReset component disable it again before leaving. Where possible
     * the system screen and the GuideSetDefaultActivity guide are started together with
     * startActivities, and because the guide is last in the array it opens on top of the system
     * screen.
     */
    public static void setDefaultLauncher(Context context) {
        String manufacturer = Build.BRAND;
        String model = Build.MODEL;
        Intent _tempIntent = new Intent(context, GuideSetDefaultActivity.class);

        Intent _tempIntentForChooser =
                new Intent(context, GuideSetDefaultSelectorActivity.class);
        Intent[] intents = new Intent[2];
        // For these two brand strings a resolver or brand settings page is tried first; success
        // returns at once, while failure logs "cannot" with the device model and falls through to
        // the general path below.
        if (manufacturer.equals("Xiaomi") || manufacturer.equals("Meizu")) {
            ComponentName compName = new ComponentName(context, HomeReset.class);
            PackageManager pm = context.getPackageManager();
            // Enabled before any screen is opened; DONT_KILL_APP keeps this process alive through
            // the state change.
            pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            Intent _tempIntentAlt = new Intent(Intent.ACTION_MAIN);
            _tempIntentAlt.addCategory(Intent.CATEGORY_HOME);
            if (hasResolverActivity(context)) {
                _tempIntentAlt.setComponent(new ComponentName("android",
                        "com.android.internal.app.ResolverActivity"));
            }
            ComponentName cn;
            if (TextUtils.equals("Xiaomi", manufacturer)) {
                cn = new ComponentName("com.android.settings",
                        "com.android.settings.applications.PreferredListSettings");
                _tempIntentAlt.setComponent(cn);
            } else if (TextUtils.equals("Meizu", manufacturer)) {
                cn = new ComponentName("com.android.settings",
                        "com.android.settings.Settings$HomeSettingsActivity");
                _tempIntentAlt.setComponent(cn);
            }
            // NEW_TASK lets startActivities run from a non-activity Context.
            _tempIntentAlt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                if (manufacturer.equals("Xiaomi")) {
                    intents[0] = _tempIntentAlt;
                    intents[1] = _tempIntent;
                } else {
                    intents[0] = _tempIntentAlt;
                    intents[1] = _tempIntent;
                }
                context.startActivities(intents);
                pm.setComponentEnabledSetting(compName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                // "can" is logged only after startActivities returned without throwing.
                Analytics.logEvent(context, "new_popup_set_default_para", "can");
                return;
            } catch (Exception e) {
                // The first brand gets one retry with a different settings activity; HomeReset is
                // disabled whether it succeeds or fails, and only success returns.
                if (TextUtils.equals("Xiaomi", manufacturer)) {
                    ComponentName cnMIUI = new ComponentName("com.android.settings",
                            "com.android.settings.Settings$AdvancedAppsActivity");
                    _tempIntentAlt.setComponent(cnMIUI);
                    try {
                        intents[0] = _tempIntentAlt;
                        intents[1] = _tempIntent;
                        context.startActivities(intents);
                        pm.setComponentEnabledSetting(compName,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                        return;
                    } catch (Exception e2) {
                        pm.setComponentEnabledSetting(compName,
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                    }
                }
                // Reached after any failure in this block, including a failed retry, so the
                // disable call can run twice; execution then continues into the model check and
                // general path.
                pm.setComponentEnabledSetting(compName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
                Analytics.logEvent(context, "new_popup_set_default_para", "cannot");
                Analytics.logEvent(context, "new_cannot_popup_set_default_para", android.os.Build.MODEL);
            }
        }
        // A model name containing this string gets only an explanatory dialog, whose button is
        // handled by HomeResetPopupClickListener; HomeReset is not touched on this path.
        if (model.contains("Coolpad")) {
            ActionCallback callback = new ActionCallback(context);
            callback.setTitle(R.string.pref_set_default_launcher_title);
            callback.setMessage(R.string.set_default_launcher_hint);
            callback.setPositiveButton(R.string.got_it, new HomeResetPopupClickListener(callback, context));
            callback.show();
            return;
        } else {
            PackageManager pm = context.getPackageManager();
            ComponentName compName = new ComponentName(context, HomeReset.class);
            pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

            // Since && binds tighter than ||, this reads (API 21+ and one of three brands) or (API
            // 19+ and "Huawei") or (API 19+ and "HUAWEI"); for example "HONOR" at API 19 fails and
            // takes the reflection branch, while "HUAWEI" at API 19 passes.
            if (Build.VERSION.SDK_INT >= 21
                    && ("HONOR".equals(manufacturer)
                    || "Huawei".equals((manufacturer))
                    || "Lenovo".equals(manufacturer))
                    || (Build.VERSION.SDK_INT >= 19 && "Huawei".equals(manufacturer))
                    || (Build.VERSION.SDK_INT >= 19 && "HUAWEI".equals(manufacturer))) {// 华为
                try {
                    // A preferred-apps settings action is tried first and the standard home
                    // settings action second; if neither resolves nothing is opened, yet "can" is
                    // still logged.
                    Intent intent = new Intent("com.android.settings.PREFERRED_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
                    if (resolveInfo != null) {
                        // Only the first two brands of the condition, compared ignoring case, get
                        // the guide stacked on top; the third opens the settings page alone.
                        if (manufacturer.equalsIgnoreCase("honor")
                                || manufacturer.equalsIgnoreCase("huawei")) {
                            intents[0] = intent;
                            intents[1] = _tempIntent;
                            context.startActivities(intents);
                        } else {
                            context.startActivity(intent);
                        }
                    } else {
                        intent = new Intent(Settings.ACTION_HOME_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (pm.resolveActivity(intent, 0) != null) {
                            if (manufacturer.equalsIgnoreCase("honor")
                                    || manufacturer.equalsIgnoreCase("huawei")) {
                                intents[0] = intent;
                                intents[1] = _tempIntent;
                                context.startActivities(intents);
                            } else {
                                context.startActivity(intent);
                            }
                        }
                    }
                    Analytics.logEvent(context, "new_popup_set_default_para", "can");
                } catch (Exception e) {
                    // On any failure the system resolver is opened by explicit component, a failed
                    // start is ignored, and 200 ms later StartActivityLaterRunnable starts the
                    // selector guide.
                    Intent _tempIntentForChooserNew = new Intent(context,
                            GuideSetDefaultSelectorActivity.class);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setComponent(
                            new ComponentName("android",
                                    "com.android.internal.app.ResolverActivity"));
                    try {
                        context.startActivity(intent);
                    } catch (Exception e1) {

                    }
                    new Handler().postDelayed(
                            new StartActivityLaterRunnable(context, _tempIntentForChooserNew), 200);
                }
            } else {
                // All other devices: this app's Launcher activity is recorded as the last chosen
                // home activity through hidden platform calls, then the resolver and the selector
                // guide are opened.
                IntentFilter filter;
                try {
                    filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_MAIN);
                    filter.addCategory(Intent.CATEGORY_HOME);
                    filter.addCategory(Intent.CATEGORY_DEFAULT);

                    Intent homeActivity = new Intent(Intent.ACTION_MAIN);
                    homeActivity.addCategory(Intent.CATEGORY_HOME);
                    Context appContext = context.getApplicationContext();
                    PackageManager pkmM = appContext.getPackageManager();
                    int state = pkmM.getComponentEnabledSetting(
                            new ComponentName(appContext, Launcher.class));
                    // Enabled means COMPONENT_ENABLED_STATE_DEFAULT (0) or ENABLED (1); any
                    // disabled state is reset to DEFAULT, since a disabled activity cannot answer
                    // the home intent.
                    boolean enable = state == 0 || state == 1;
                    if (!enable) {
                        appContext = context.getApplicationContext();
                        PackageManager packageManager = appContext.getPackageManager();
                        ComponentName componentName = new ComponentName(appContext, Launcher.class);
                        int enableState = packageManager.getComponentEnabledSetting(componentName);
                        if (enableState != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                                && enableState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                            packageManager.setComponentEnabledSetting(componentName,
                                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                                    PackageManager.DONT_KILL_APP);
                        }
                    }

                    homeActivity.setComponent(
                            new ComponentName(context.getPackageName(), Launcher.class.getName()));

                    // Reflection reaches AppGlobals.getPackageManager() and calls
                    // IPackageManager.setLastChosenActivity with the home intent, its resolved
                    // type, the filter and this app's Launcher component; invoke gets the Class
                    // object as receiver, which a static method ignores.
                    Class<?> activityManagerNative = Class.forName("android.app.AppGlobals");
                    Method getDefault = activityManagerNative.getMethod("getPackageManager");
                    Object activityManagerNativeObject = getDefault.invoke(activityManagerNative);
                    Class<?> IActivityManagerClass = Class.forName("android.content.pm.IPackageManager");
                    Method startActivity = IActivityManagerClass.getMethod("setLastChosenActivity",
                            Intent.class, String.class, int.class, IntentFilter.class, int.class,
                            ComponentName.class);
                    startActivity.invoke(activityManagerNativeObject, homeActivity,
                            homeActivity.resolveTypeIfNeeded(context.getContentResolver()),
                            PackageManager.MATCH_DEFAULT_ONLY, filter,
                            1081344, homeActivity.getComponent());
                } catch (Exception e) {
                    // Any reflection failure, such as a missing method or a security rejection, is
                    // only printed, and the resolver below still opens.
                    e.printStackTrace();
                }

                // The resolver is started by explicit component; if that fails the error is
                // printed and the delayed guide is still scheduled.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setComponent(
                        new ComponentName("android", "com.android.internal.app.ResolverActivity"));
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The selector guide is started 200 ms after the resolver start request by
                // StartActivityRunnable.
                new Handler().postDelayed(
                        new StartActivityRunnable(context, _tempIntentForChooser), 200);
            }
            // Runs after both branches, including their failure paths, so HomeReset is left
            // disabled.
            pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Returns the label of the first launcher-category activity that matches, or null. The search
     * runs only when all four names are non-null, and then mode is 3: an entry matches when
     * className and packageName equal its application's className and packageName, or when
     * _className and _packageName equal the activity's name and package. Example: ("a.b",
     * "a.b.App", "a.b", "a.b.Main") matches an entry whose activity is a.b/a.b.Main even if its
     * application class differs.
     */
    public static String resolveAppLabel(Context context, String packageName, String className,
            String _packageName, String _className) {
        int mMode = 0;
        if (packageName != null && className != null && _packageName == null && _className == null) {
            mMode = 1;
        } else if (packageName != null && className != null && _packageName != null
                && _className != null) {
            mMode = 3;
        } else if (packageName == null && className == null && _packageName != null
                && _className != null) {
            mMode = 2;
        }

        if (packageName != null && className != null && _packageName == null && _className == null) {
            mMode = 1;
        }

        if (packageName != null && className != null && _packageName != null && _className != null) {
            mMode = 3;
        }
        if (packageName != null && className != null && _packageName != null && _className != null) {
            Intent mMainIntent = new Intent(Intent.ACTION_MAIN, null);
            mMainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager packageManager = null;
            List<ResolveInfo> apps = null;
            try {
                packageManager = context.getPackageManager();
                // A failed query leaves apps null, which leads to a null return.
                apps = packageManager.queryIntentActivities(mMainIntent, 0);
            } catch (Exception ignored) {
            }
            if (packageManager == null || apps == null) {
                return null;
            }
            final int N = apps.size();
            ResolveInfo resolveInfo;
            for (int i = 0; i < N; i++) {
                resolveInfo = apps.get(i);
                if (resolveInfo == null) {
                    continue;
                }
                boolean ret = true;
                switch (mMode) {
                    case 1:
                        ret = className.equals(
                                resolveInfo.activityInfo.applicationInfo.className) && packageName
                                .equals(resolveInfo.activityInfo.applicationInfo.packageName);
                        break;
                    case 2:
                        ret = _className.equals(resolveInfo.activityInfo.name) && _packageName
                                .equals(resolveInfo.activityInfo.packageName);
                        break;
                    case 3:
                        ret = (className.equals(resolveInfo.activityInfo.applicationInfo.className)
                                && packageName.equals(
                                resolveInfo.activityInfo.applicationInfo.packageName)) || (
                                _className.equals(resolveInfo.activityInfo.name) && _packageName
                                        .equals(resolveInfo.activityInfo.packageName));
                        break;
                }
                if (ret) {
                    // ActivityInfo.loadLabel uses the activity's own label and falls back to its
                    // application's label.
                    return resolveInfo.activityInfo.loadLabel(packageManager).toString();
                }
            }
        }
        return null;
    }

    /**
     * Checkbox and dialog preferences get the premium summary and their change listener wrapped in
     * PrefChangeBillingWrapper; every other preference gets its click listener wrapped in
     * PrefClickBillingWrapper. The previous listener, possibly null, goes into the wrapper, so a
     * second call wraps the first wrapper.
     */
    public static void markPremiumPreference(Context context, Preference preference) {
        if (preference == null) {
            return;
        }
        if (preference instanceof android.preference.CheckBoxPreference
                || preference instanceof DialogPreference) {
            preference.setSummary(R.string.pref_premium_summary);
            Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
            preference.setOnPreferenceChangeListener(
                    new PrefChangeBillingWrapper(context, listener));
        } else {
            Preference.OnPreferenceClickListener listener = preference.getOnPreferenceClickListener();
            preference.setOnPreferenceClickListener(
                    new PrefClickBillingWrapper(context, listener));
        }
    }

    /**
     * Only a Launcher context works here; any other context fails the cast, the exception is
     * swallowed and nothing opens.
     */
    public static void startSettingsWithTransition(Context context, View view) {
        Intent intent = new Intent(context, SettingsActivity.class);
        try {
            ((Launcher)context).startActivitySafely(view, intent, null);
        } catch (Exception e) {
        }
    }

    /**
     * The title extra picks the page in onCreate ("Draw", "Sidebar", "gueture", "counter";
     * anything else gives the home page). If the first start throws, as it can from a non-activity
     * context, it is retried once with NEW_TASK.
     */
    public static void startSettingsWithFragment(Context context, String title) {
        Intent intent  = new Intent(context, SettingsActivity.class);
        intent.putExtra("fragment_title", title);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
            }
        }
    }

    public static void openNotificationApps(Context context, String title, String path) {
        ChoseNotificationAppActivity.launch(context, title, path, 68);
    }

    /**
     * true sets the flags to 300 and false to 301; setFlags replaces any other flags on the
     * intent.
     */
    public static void startSidebarService(Context context, boolean option) {
        Intent intent = new Intent(context, LauncherService.class);
        intent.setAction("com.teltenia.launcher.LauncherService.ACTION_SIDEBAR").setPackage("com.teltenia.launcher.coom");
        if (option) {
            intent.setFlags(300);
        } else {
            intent.setFlags(301);
        }
        context.startService(intent);
    }

    /**
     * Logs the key as a click event; any failure, such as a null preference, is swallowed so
     * logging cannot break preference handling.
     */
    public static void logPreferenceClick(Preference preference) {
        try {
            preference.getKey();
            Analytics.logEvent(preference.getContext(), "KKSetting_onPreferenceClick", preference.getKey());
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * The event value is the key followed directly by the value's text, e.g. key "pref_a" and true
     * give "pref_atrue"; a null value throws inside the try, so nothing is logged.
     */
    public static void logPreferenceChange(Preference preference, Object value) {
        try {
            Analytics.logEvent(preference.getContext(), "KKSetting_onPreferenceChange",
                    preference.getKey() + value.toString());
        } catch (Exception e) {
            // ignore
        }
    }

    /** Logs the action under the category, as the menus and folders name them. */
    public static void logEvent(String category, String action, Context context) {
        try {
            Analytics.logEvent(context, category, action);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * A non-null secondaryKey is appended after three underscores: ("icons", "pack") logs
     * "icons___pack", while ("icons", null) logs "icons".
     */
    public static void logPrimeFeature(String mainKey, String secondaryKey, Context context) {
        try {
            if (secondaryKey != null) {
                mainKey += "___" + secondaryKey;
            }
            Analytics.logEvent(context, "PrimeFeatureEnable", mainKey);
        } catch (Exception e) {
        }
    }

    /**
     * Resolves which activity currently answers the home intent. An answer from the "android"
     * package counts as no default and maps to the no-default string; otherwise the label comes
     * from resolveAppLabel. The result is true only when that label equals this app's
     * application_name string, so display labels are compared, not package names.
     */
    public static boolean isDefaultLauncher(Context context) {
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(mHomeIntent, 0);
        String resolveAppLabel =
                resolveInfo.activityInfo.packageName.equals("android") ? context.getResources()
                        .getString(
                                R.string.more_no_default_selected) : resolveAppLabel(context,
                        resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.applicationInfo.className,
                        resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        if (context.getResources().getString(R.string.application_name).equals(resolveAppLabel)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gives up the home default that this app holds, so the next Home press asks again.
     */
    public static void clearDefaultLauncher(Context context) {
        // The platform call clears every preferred-activity entry this package holds, not only the
        // home one.
        context.getPackageManager().clearPackagePreferredActivities(context.getPackageName());
    }

    /**
     * Same pattern as logPreferenceClick, under its own event name.
     */
    public static void logTreeClick(Preference p) {
        try {
            Analytics.logEvent(p.getContext(), "KKSetting_onPreferenceClick_Tree", p.getKey());
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * True when the platform's internal ResolverActivity resolves by explicit component; any
     * lookup exception counts as false.
     */
    public static boolean hasResolverActivity(Context context) {
        Intent intent = new Intent();
        intent.setComponent(
                new ComponentName("android", "com.android.internal.app.ResolverActivity"));
        boolean ret = false;
        try {
            PackageManager pm = context.getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                ret = true;
            }
        } catch (Exception e) {
        }
        return ret;
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * On the brand checked here, a brand app-list screen is used when it resolves; otherwise, and
     * on every other brand, the standard manage-all-applications action starts, and a failed start
     * is ignored.
     */
    public static void openAllApps(Context context) {
        Intent intent;
        if (TextUtils.equals("Xiaomi", Build.BRAND)) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.applications.ManageApplicationsActivity"));
            if (!FeatureFlags.isIntentResolvable(context, intent)) {
                intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
            }
        } else {
            intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void openDataUsage(Context context) {
        Intent _tempIntent = new Intent();
        ComponentName triggerCN;
        String manufacturer = Build.BRAND;
        // On that brand at API 24 (N) or higher a brand traffic screen is opened, elsewhere the
        // settings data-usage summary; if the component is absent the start throws and is ignored.
        if (manufacturer.equals("Xiaomi") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //小米N及以上
            triggerCN = new ComponentName("com.miui.securitycenter",
                    "com.miui.networkassistant.ui.activity.TrafficSortedActivity");
        } else {
            triggerCN = new ComponentName("com.android.settings",
                    "com.android.settings.Settings$DataUsageSummaryActivity");
        }
        _tempIntent.setComponent(triggerCN);
        try {
            context.startActivity(_tempIntent);
        } catch (Exception e) {
            // ignore
        }
    }

    public static void openStorageSettings(Context context) {
        //设置内存
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        // A start failure, such as no activity for the action, is ignored.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    public void setToolbarTitle(String str) {
        // toolbar is assigned in onCreate, so calls before that do nothing.
        if (toolbar != null) {
            toolbar.setTitle(str);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set after super.onCreate but before setContentView, so the layout inflates
        // with it; "dark" picks SettingsDarkTheme and any other mode SettingsTheme.
        setTheme(TextUtils.equals("dark", LauncherPrefs.getColorMode(this))
                ? R.style.SettingsDarkTheme : R.style.SettingsTheme);
        setContentView(R.layout.appearence_settings_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final int sdkVersion = Build.VERSION.SDK_INT;
        // API 19 and 20 only: the status bar is made translucent and the content is pushed below
        // it.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && sdkVersion < 21) {
            Window window = getWindow();
            ViewGroup parentView = (ViewGroup) findViewById(android.R.id.content);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusHeight = 0;
            // If the platform dimension is missing, statusHeight stays 0, which leaves the margin
            // unchanged and makes a zero-height tint view.
            int resourceId = getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
            View childView = parentView.getChildAt(0);
            if (childView != null) {
                FrameLayout.LayoutParams lp =
                        (FrameLayout.LayoutParams) childView.getLayoutParams();
                // The margin is added once: a child already shifted by at least the bar height, or
                // itself bar-height, is left alone; e.g. a bar of 48 px and a margin of 0 becomes
                // 48.
                if (lp != null && lp.topMargin < statusHeight && lp.height != statusHeight) {
                    ViewCompat.setFitsSystemWindows(childView, false);
                    lp.topMargin += statusHeight;
                    childView.setLayoutParams(lp);
                }
            }
            // If the first child is now bar-height it is tinted; otherwise a new bar-height view
            // in the primary color is inserted at index 0.
            childView = parentView.getChildAt(0);
            if (childView != null && childView.getLayoutParams() != null
                    && childView.getLayoutParams().height == statusHeight) {
                childView.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.theme_color_primary));
            } else {
                View statusBarTintView = new View(this);
                ViewGroup.LayoutParams mStatusLp =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                statusHeight);
                statusBarTintView.setBackgroundColor(
                        ContextCompat.getColor(this, R.color.theme_color_primary));
                parentView.addView(statusBarTintView, 0, mStatusLp);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // On API 21 and later the translucent flag is cleared and the window draws its own
            // status bar in the dark primary color.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.theme_color_primary_dark));
        }

        Intent myIntent = getIntent();
        if (myIntent != null) {
            fragmentTitle = myIntent.getStringExtra("fragment_title");
        }

        // "Draw" gives DrawerPreFragment with its title, "Sidebar" SidebarPreFragment, "gueture"
        // GesturePreFragment, "counter" NotificationPreFragment; null or any other value gives
        // HomePreFragment.
        if (TextUtils.equals(fragmentTitle, "Draw")) {
            fragment = new DrawerPreFragment();
            setTitle(getResources().getString(R.string.pref_drawer_title));
        } else if (TextUtils.equals(fragmentTitle, "Sidebar")) {
            fragment = new SidebarPreFragment();
        } else if (TextUtils.equals(fragmentTitle, "gueture")) {
            fragment = new GesturePreFragment();
        } else if (TextUtils.equals(fragmentTitle, "counter")) {
            fragment = new NotificationPreFragment();
        } else {
            fragment = new HomePreFragment();
            // Only the home page on a fresh start can open PrimeActivity when shouldShowPrimeTip
            // allows, or else try the pro ad; neither runs on recreation.
            boolean shallShowPrimeTips = savedInstanceState == null
                    && PrimeManager.shouldShowPrimeTip(this, "pref_setting_show_prime_times");
            //直接跳转到prime界面
            if (shallShowPrimeTips) {
                PrimeActivity.launch(this);
            } else if (savedInstanceState == null) {
                AppLaunchUtils.tryShowProAd(this, "setting");
            }

        }

        // On recreation the framework restores the fragment under its tag, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, "SETTINGS_FRAGMENT").commit();
        }


        getFragmentManager().addOnBackStackChangedListener(new SettingsBackStackListener(this));

        PrimeManager.showRateDialog(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // With an empty back stack, a current page other than HomePreFragment and no
                // page-picking title, home swaps in HomePreFragment and resets the toolbar title
                // instead of closing; otherwise it acts as Back, e.g. a page pushed by
                // onPreferenceStartFragment has a back-stack entry, so home pops it.
                if (getFragmentManager().getBackStackEntryCount() == 0
                        && !(getFragmentManager().findFragmentByTag(
                        "SETTINGS_FRAGMENT") instanceof HomePreFragment)
                        && !TextUtils.equals("Draw", fragmentTitle)
                        && !TextUtils.equals("gueture", fragmentTitle)
                        && !TextUtils.equals("counter", fragmentTitle)
                        && !TextUtils.equals("Sidebar", fragmentTitle)) {
                    HomePreFragment preferenceFragment = new HomePreFragment();
                    getFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, preferenceFragment, "SETTINGS_FRAGMENT")
                            .commitAllowingStateLoss();
                    setToolbarTitle(preferenceFragment.getResources().getString(R.string.kk_setting));
                    return true;
                } else {
                    onBackPressed();
                    return super.onOptionsItemSelected(item);
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1102 opens CommonSecurityAndPrivacyPrefActivity;
        // other results only reach super.
        if (resultCode == Activity.RESULT_OK && requestCode == 1102) {
            CommonSecurityAndPrivacyPrefActivity.launch(this);
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        // Nested pages are popped first, synchronously, so Back leaves the activity only from the
        // first page.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment preferenceFragment,
            Preference pref) {
        // Initialize the fragment
        Fragment fragment = Fragment.instantiate(this, pref.getFragment(), pref.getExtras());

        // Both titles go into the preference's extras under the same key; when both are present
        // the getTitle text is written last and wins, e.g. titleRes text "A" then title "B" leaves
        // "B".
        final int titleRes = pref.getTitleRes();
        final CharSequence title = pref.getTitle();
        if (titleRes != 0) {
            pref.getExtras().putString(":android:show_fragment_title", getString(titleRes));
        }
        if (title != null) {
            pref.getExtras().putString(":android:show_fragment_title", title.toString());
        }
        FragmentManager mFragmentManager = getFragmentManager();
        // Begin the transaction
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Replaces the current page under the same tag and records it on the back stack, so Back
        // or home returns to the previous page.
        transaction.replace(R.id.fragment_container, fragment, "SETTINGS_FRAGMENT");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        // Commit the transaction
        transaction.commit();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with ActivityTracker.onPause; the rate timers are reset on each resume.
        ActivityTracker.onResume(this);

        PrimeManager.resetRateTimers(this);
    }

}
