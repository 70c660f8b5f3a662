/*
 * Builds the general settings screen from an XML preference resource and wires listeners to four
 * entries: the default-launcher switch, the notification toolbar switch, the security entry and
 * the edit-mode style list. refreshDefaultLauncherPref finds the app that currently handles the
 * HOME intent and reflects it in the default-launcher switch. It runs from onCreate and onResume
 * while needsRefresh is set, and the flag is cleared when a refresh finishes. launchHomeChooser
 * picks a way to open the home-app choice based on the device brand and model, and
 * onActivityResult unchecks the switch if that choice (request 2101) is cancelled. The broadcast
 * receiver is registered and unregistered only when the toolbar preference exists.
 */
package com.teltenia.launcher.setting.pref;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.sub.HomeReset;
import com.teltenia.launcher.setting.sub.IconListPreference;
import com.teltenia.launcher.util.Slog;
import com.teltenia.notificationtoolbar.NotificationToolbarMoreActivity;
import app.launcher.util.CommonUtils;
import stats.tracking.events.Analytics;
import stats.tracking.events.ActivityTracker;

import java.util.List;

public class CommonPrefActivity extends PreferenceActivity {

    /**
     * Null if the XML has no entry with that key, and again after onDestroy;
     * refreshDefaultLauncherPref returns early while it is null.
     */
    SwitchPreference defaultLauncherPref = null;

    /**
     * Starts true, so the first onCreate refreshes; cleared only at the end of a refresh that
     * passed the null check, so onResume repeats the work only after something sets it again.
     */
    boolean needsRefresh = true;

    SwitchPreference toolbarPref = null;
    /**
     * Listens for NotificationToolbarMoreActivity.enableChangeAction. It is registered in onCreate
     * and unregistered in onDestroy, both only when toolbarPref is non-null.
     */
    BroadcastReceiver receiver = new DefaultLauncherStateReceiver(this);

    @SuppressWarnings("deprecation")
    final void refreshDefaultLauncherPref() {
        if (defaultLauncherPref == null) {
            return;
        }

        String defaultLauncherSummary = null;
        Slog.log("default_launcher", "default_launcher2_3_1");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = getPackageManager().resolveActivity(intent, 0);

        // A resolved HOME package of "android" is treated as no default being selected, and the
        // summary becomes the "no default" string.
        if (info.activityInfo.packageName.equals("android")) {
            defaultLauncherSummary = getString(R.string.more_no_default_selected);
        } else {
            String defaultPkgClass = info.activityInfo.applicationInfo.packageName;
            String defaultAppClass = info.activityInfo.applicationInfo.className;
            String defaultPkgInstance = info.activityInfo.packageName;
            String defaultClsInstance = info.activityInfo.name;
            // compareType picks how launcher entries are matched: 1 compares application class
            // name and package, 2 compares activity name and package, 3 accepts either. The checks
            // run in order and later ones override earlier ones, so with all four names non-null
            // the result is 3.
            int compareType = 3;
            if ((defaultPkgClass == null || defaultAppClass == null) && defaultPkgInstance != null && defaultClsInstance != null) {
                compareType = 2;
            }
            if (defaultPkgClass != null && defaultAppClass != null && (defaultPkgInstance == null || defaultClsInstance == null)) {
                compareType = 1;
            }
            if (defaultPkgClass != null && defaultAppClass != null && defaultPkgInstance != null && defaultClsInstance != null) {
                compareType = 3;
            }

            // Matching runs only when all four names are present; otherwise the summary stays null
            // and the switch is unchecked below.
            if (defaultPkgClass != null && defaultAppClass != null && defaultPkgInstance != null && defaultClsInstance != null) {
                Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                PackageManager pm = null;
                List<?> launcherList = null;
                // Errors from the package query are ignored; a null list leaves the summary null.
                try {
                    pm = this.getPackageManager();
                    launcherList = pm.queryIntentActivities(launcherIntent, 0);
                } catch (Exception e) {
                }
                if (pm != null && launcherList != null) {
                    for (int size = launcherList.size(), i = 0; i < size; i++) {
                        ResolveInfo ri = (ResolveInfo) launcherList.get(i);
                        if (ri != null) {
                            boolean isDefaultLauncher = false;
                            switch (compareType) {
                                case 1:
                                    if (defaultAppClass.equals(ri.activityInfo.applicationInfo.className) && defaultPkgClass.equals(ri.activityInfo.applicationInfo.packageName)) {
                                        isDefaultLauncher = true;
                                    }
                                    break;
                                case 2:
                                    if (defaultClsInstance.equals(ri.activityInfo.name) && defaultPkgInstance.equals(ri.activityInfo.packageName)) {
                                        isDefaultLauncher = true;
                                    }
                                    break;
                                case 3:
                                    // An entry matches if its application class and package both
                                    // equal the HOME activity's, or if its activity name and
                                    // package both do.
                                    if ((defaultAppClass.equals(ri.activityInfo.applicationInfo.className) && defaultPkgClass.equals(ri.activityInfo.applicationInfo.packageName)) || (defaultClsInstance.equals(ri.activityInfo.name) && defaultPkgInstance.equals(ri.activityInfo.packageName))) {
                                        isDefaultLauncher = true;
                                    }
                                    break;
                            }
                            if (isDefaultLauncher) {
                                // The first matching entry's label becomes the summary, and the
                                // loop stops.
                                defaultLauncherSummary = ri.activityInfo.loadLabel(pm).toString();
                                break;
                            }
                        }
                    }
                }
            }
        }

        Slog.log("default_launcher", "default_launcher2_3_2: " + defaultLauncherSummary);

        defaultLauncherPref.setSummary(defaultLauncherSummary);
        // The switch is checked only when the found label equals this app's own application_name
        // string; a null label or any other label unchecks it.
        String launcher_name = getResources().getString(R.string.application_name);
        if (launcher_name.equals(defaultLauncherSummary)) {
            defaultLauncherPref.setChecked(true);
        } else {
            defaultLauncherPref.setChecked(false);
        }
        needsRefresh = false;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings_common);

        defaultLauncherPref = (SwitchPreference)findPreference("pref_set_default_launcher");
        if(defaultLauncherPref != null){
            defaultLauncherPref.setOnPreferenceChangeListener(new CommonPrefChangeListener(this));
        }

        toolbarPref = (SwitchPreference) findPreference("pref_enable_notification_toolbar");
        if (toolbarPref != null) {
            registerReceiver(receiver, new IntentFilter(NotificationToolbarMoreActivity.enableChangeAction));
            toolbarPref.setOnPreferenceChangeListener(new NotificationToolbarChangeListener(this));
        }

        Preference securityPrefs = findPreference("pref_common_security_and_privacy");
        if (securityPrefs != null) {
            securityPrefs.setOnPreferenceClickListener(new SecurityPrefClickListener(this));
        }

        DialogPreference mIconListPreference = (IconListPreference) findPreference("pref_desktop_editmode_style");
        if (mIconListPreference != null) {
            mIconListPreference.setOnPreferenceChangeListener(new SwipeGestureChangeListener(this));
        }

        // needsRefresh is still true from its initializer when the activity is first created, so
        // the refresh is attempted here; onResume skips it unless the flag has been set again.
        if(needsRefresh) {
            refreshDefaultLauncherPref();
        }

    }

    /**
     * On one specific brand, this starts the HOME intent as a new task, aimed at the system
     * resolver when SettingsActivity.hasResolverActivity reports one. On models whose name
     * contains a certain string, it shows an explanatory dialog instead. On all other devices, it
     * enables HomeReset, starts the HOME intent for result 2101, and disables HomeReset again.
     */
    public static void launchHomeChooser(final Context context) {
        String BRAND = Build.BRAND;
        String MODEL = Build.MODEL;
        if(BRAND.equals("Xiaomi")) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            if (SettingsActivity.hasResolverActivity(context)) {
                ComponentName cn = new ComponentName("android", "com.android.internal.app.ResolverActivity");
                intent.setComponent(cn);
            }

            // NEW_TASK lets the start work from a context that is not an Activity; any start
            // failure is ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
            }
        } else if(MODEL.contains("Coolpad")) {
            ActionCallback mActionCallback = new ActionCallback(context);
            mActionCallback.setTitle(R.string.pref_set_default_launcher_title);
            mActionCallback.setMessage(R.string.set_default_launcher_hint);
            mActionCallback.setPositiveButton(R.string.got_it,new HomeResetClickListener(mActionCallback,context));
            mActionCallback.show();
        } else {
            Slog.log("default_launcher", "default_launcher2_1");
            //Common set default
            PackageManager pm = context.getPackageManager();
            ComponentName cn = new ComponentName(context, HomeReset.class);
            // HomeReset is enabled only around the start call. The disable on the line after
            // startActivityForResult runs as soon as that call returns, not after the user has
            // picked.
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ((Activity) context).startActivityForResult(intent, 2101);
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            Slog.log("default_launcher", "default_launcher2_2");
        }
    }

    /**
     * Sets up a notice dialog with the message resId through CommonUtils.setTwoButtons. Confirm
     * goes to LockPatternClickListener with reqCode and the dialog; cancel gets no listener.
     */
    public static void showConfirmDialog(Context mContext, int resId, int reqCode){
        ActionCallback mActionCallback = new ActionCallback(mContext);
        mActionCallback.setTitle(R.string.notice);
        mActionCallback.setMessage(resId);
        CommonUtils.setTwoButtons(mActionCallback, R.string.confirm, new LockPatternClickListener(reqCode, mContext,mActionCallback)
                ,R.string.cancel,null);
    }

    public static void launch(final Context context){
        context.startActivity(new Intent(context, CommonPrefActivity.class));
        Analytics.logEvent(context, "StartPrefActivity", "CommonPrefActivity");
    }

    /**
     * The positive button goes to DefaultLauncherClickListener and dismissal goes to
     * DialogDismissListener; both are given this activity.
     */
    public void showSetDefaultDialog(Context context) {
        ActionCallback mActionCallback = new ActionCallback(context);
        mActionCallback.setTitle(R.string.pref_set_default_launcher_title);
        mActionCallback.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
        mActionCallback.setPositiveButton(R.string.pref_set_default_launcher_title
                , new DefaultLauncherClickListener(this,context,mActionCallback));
        mActionCallback.setOnDismissListener(new DialogDismissListener(this));
        mActionCallback.show();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 2101:
                // A cancelled home chooser started under 2101 unchecks the default-launcher
                // switch.
                if (resultCode == RESULT_CANCELED) {
                    if (defaultLauncherPref != null) {
                        defaultLauncherPref.setChecked(false);
                    }
                }
                break;
        }

        // Only an OK result for 1102 opens the security and privacy screen; this check runs
        // separately from the switch above.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1102) {
                CommonSecurityAndPrivacyPrefActivity.launch(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Once this is null, any later refreshDefaultLauncherPref call returns at its first check.
        defaultLauncherPref = null;

        // Uses the same condition as registration in onCreate, so unregisterReceiver is called
        // only for a receiver that was registered.
        if(toolbarPref!=null){
            unregisterReceiver(receiver);
            toolbarPref = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (needsRefresh) {
            refreshDefaultLauncherPref();
        }
        ActivityTracker.onResume(this);
    }
}
