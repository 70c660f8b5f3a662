/*
 * Turns the notification toolbar on or off when its checkbox is clicked, choosing the service
 * action, operation code and preference by the running app's package name. Checked sends one code
 * and unchecked its pair, then stores the checkbox state so it can be restored later. A package
 * that matches none of the branches starts no service and stores nothing. Every click is still
 * logged as "search_SE_toolbar".
 */
package com.example.search;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import app.launcher.util.CommonUtils;
import stats.tracking.events.ActivityTracker;

class NotificationToggleListener implements View.OnClickListener {
    final SearchActivity activity;

    NotificationToggleListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For this package the action string is fixed and the state goes to the default shared
        // preferences under "pref_set_notification".
        if (activity.context.getPackageName().equals("com.inew.launcher")) {
            Context context;
            // The checkbox already holds its new state when onClick runs, so isChecked() tells
            // which way the user just toggled it.
            if (activity.notifyCheckBox.isChecked()) {
                context = activity.context;
                // startService is called here without a try, so a failure to start the service
                // propagates out of onClick and skips the event log below.
                context.startService((new Intent("com.inew.ACTION_NOTIFICATION")).setPackage(activity.getPackageName()).putExtra("extra_tools_notify_operation", 8));
                // commit() writes the flag synchronously, so it is on disk before the click
                // handler returns.
                PreferenceManager.getDefaultSharedPreferences(activity.context).edit().putBoolean("pref_set_notification", true).commit();
            } else {
                context = activity.context;
                context.startService((new Intent("com.inew.ACTION_NOTIFICATION")).setPackage(activity.getPackageName()).putExtra("extra_tools_notify_operation", 9));
                PreferenceManager.getDefaultSharedPreferences(activity.context).edit().putBoolean("pref_set_notification", false).commit();
            }
        } else {
            Intent intent;
            Intent toolbarIntent;
            // Same codes 8 and 9, but the state goes to "pref_enable_notification_toolbar" through
            // CommonUtils.putBoolPref, and a failure to start the service is only logged.
            if (activity.context.getPackageName().equals("com.cc.launcher")) {
                try {
                    intent = new Intent();
                    intent.setAction("com.cc.launcher.ACTION_NOTIFICATION_TOOLBAR");
                    intent.setPackage(activity.context.getPackageName());
                    if (activity.notifyCheckBox.isChecked()) {
                        intent.putExtra("extra_tools_notify_operation", 8);
                        intent.setPackage(activity.getPackageName());
                        activity.context.startService(intent);
                        CommonUtils.putBoolPref(activity.context,
                                "pref_enable_notification_toolbar", true);
                    } else {
                        intent.putExtra("extra_tools_notify_operation", 9);
                        intent.setPackage(activity.getPackageName());
                        activity.context.startService(intent);
                        CommonUtils.putBoolPref(activity.context,
                                "pref_enable_notification_toolbar", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (activity.context.getPackageName().equals("com.kk.launcher") || activity.context.getPackageName().equals("com.welrovan.nl") || activity.context.getPackageName().equals("com.welrovan.kite")) {
                // These three packages share one branch; each sets its own action, and the codes
                // 100 and 101 replace the 8 and 9 used above.
                try {
                    toolbarIntent = new Intent();
                    // The three checks are independent ifs, but the package name matches at most
                    // one, so exactly one action is set.
                    if (activity.context.getPackageName().equals("com.kk.launcher")) {
                        toolbarIntent.setAction("com.kk.launcher.ACTION_NOTIFICATION_TOOLBAR");
                    }
                    if (activity.context.getPackageName().equals("com.welrovan.kite")) {
                        toolbarIntent.setAction("com.kite.launcher.ACTION_NOTIFICATION_TOOLBAR");
                    }
                    if (activity.context.getPackageName().equals("com.welrovan.nl")) {
                        toolbarIntent.setAction("com.nl.launcher.ACTION_NOTIFICATION_TOOLBAR");
                    }
                    // The package is set from the context here; the checked path below sets it
                    // again from the activity, while the unchecked path keeps this value.
                    toolbarIntent.setPackage(activity.context.getPackageName());
                    if (activity.notifyCheckBox.isChecked()) {
                        // Checked sends code 100 and stores true under
                        // "pref_enable_notification_toolbar".
                        toolbarIntent.putExtra("extra_tools_notify_operation", 100);
                        toolbarIntent.setPackage(activity.getPackageName());
                        activity.context.startService(toolbarIntent);
                        CommonUtils.putBoolPref(activity.context, "pref_enable_notification_toolbar", true);
                    } else {
                        // Unchecked sends code 101 and stores false under the same key.
                        toolbarIntent.putExtra("extra_tools_notify_operation", 101);
                        activity.context.startService(toolbarIntent);
                        CommonUtils.putBoolPref(activity.context, "pref_enable_notification_toolbar", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after every branch, including the one that matches no package, unless an exception
        // escaped the first branch.
        ActivityTracker.logEvent(activity.context, "search_SE_toolbar");
    }
}
