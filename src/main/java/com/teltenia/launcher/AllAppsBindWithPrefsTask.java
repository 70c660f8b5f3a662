/*
 * Hands the loaded app list to the launcher's callbacks and records how an earlier flagged load
 * turned out, using default shared preferences and analytics events. run first reads two flags:
 * "load_allApps_fail" and "drawer_open_blank". It then binds through the callbacks that
 * tryGetCallbacks returns and logs success or failure for each flag that was set. When no
 * callbacks come back, it sets LauncherModel.loadFinished and stages a marker value instead of
 * binding. It ends by clearing "load_allApps_fail" with one synchronous commit.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import stats.tracking.events.Analytics;

import java.util.ArrayList;

class AllAppsBindWithPrefsTask implements Runnable {
    final LoaderTask loader;
    final Callbacks target;
    final ArrayList items;

    AllAppsBindWithPrefsTask(LoaderTask itemLookup, Callbacks bindCallbacks, ArrayList arrayList) {
        this.loader = itemLookup;
        this.target = bindCallbacks;
        this.items = arrayList;
    }

    public void run() {
        SystemClock.uptimeMillis();
        // A null result sends run to the else branch, where nothing is bound.
        Callbacks cb = loader.tryGetCallbacks(target);
        Context context = LauncherApplication.getAppContext();
        // edit stays null when there is no application context. Every write below is therefore
        // guarded by a null check, or by a flag that can only be true once edit was created.
        SharedPreferences.Editor edit = null;
        boolean load_fail = false;
        boolean load_fail_params = false;
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            load_fail_params = sharedPreferences.getBoolean("load_allApps_fail", false);
            load_fail = sharedPreferences.getBoolean("drawer_open_blank", false);
            edit = sharedPreferences.edit();
        }
        if (cb != null) {
            cb.bindAllApplications(items);
            if (load_fail) {
                // Reports "succ" only for a non-empty list; for example, 0 items logs "fail". The
                // blank-drawer flag is then staged as false so the event is logged once.
                Analytics.logEvent(context, "drawer_opened_blank_pop_up_restart_para", items.size() > 0 ? "succ" : "fail");
                edit.putBoolean("drawer_open_blank", false);
            }
            if (load_fail_params) {
                Analytics.logEvent(context, "allapp_load_fail_pop_up_restart_para", "succ");
            }
        } else {
            LauncherModel.loadFinished = true;
            Analytics.logEvent(LauncherApplication.getAppContext(), "allapp_load_fail_param", "bindAllApps_callback_null");
            if (edit != null) {
                edit.putInt("bindAllApps_calback_null", 2);
            }
            if (load_fail_params) {
                Analytics.logEvent(context, "allapp_load_fail_pop_up_restart_para", "fail");
            }
        }
        if (edit != null) {
            // commit writes every staged change together, including the cleared drawer flag or the
            // callback marker, and blocks until it is stored.
            edit.putBoolean("load_allApps_fail", false).commit();
        }
    }
}
