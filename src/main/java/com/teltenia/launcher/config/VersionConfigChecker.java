/*
 * Looks up the least app version at most about once a day, in two hops. A request to the config
 * server returns JSON naming a version-config URL, and a second request to that URL returns the
 * version. The version is then stored with the check time in the version_config_pref store. Both
 * requests are asynchronous and report through ResultCallback; an empty reply, unparsable JSON or
 * a missing field ends the chain quietly.
 */
package com.teltenia.launcher.config;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.prefs.SharedPrefsManager;
import app.threads.RequestExecutor;
import app.threads.ResultCallback;
import com.teltenia.launcher.coom.R;

import org.json.JSONObject;

public class VersionConfigChecker {


    private static String PREF_NAME = "version_config_pref";
    private static String LAST_CHECK_KEY = "last_check_times";
    private static String LEAST_VERSION_KEY = "least_version";

    public static void checkVersion(final Context context) {
        long current = System.currentTimeMillis();
        long last = SharedPrefsManager.getInstance(context)
                .getLong(PREF_NAME, LAST_CHECK_KEY, 0);
        // 24 * 60 * 60 * 1000 is 86,400,000 ms. A call 10 hours (36,000,000 ms) after the last
        // stored check returns here, while the default of 0 lets the first call through.
        if (current - last < 24 * 60 * 60 * 1000) {
            return;
        }

        Bundle b = new Bundle();
        b.putString("pkgname", "com.teltenia.launcher.coom");
        // The request names the asking package in the pkgname field; the host comes from a string
        // resource.
        RequestExecutor.fetch("http://" + context.getString(R.string.config_server_host) + "/cfg/get_app_cfg.php", b, new ResultCallback() {
            @Override
            public void onResult(String result, int statusCode) {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (json != null) {
                        String versionCfgUrl= json.optString("app_version_cfg");
                        if (!TextUtils.isEmpty(versionCfgUrl) && versionCfgUrl.startsWith("http://")) {
                            RequestExecutor.fetch(versionCfgUrl, new Bundle(), new ResultCallback() {

                                @Override
                                public void onResult(String result, int statusCode) {
                                    if (!TextUtils.isEmpty(result)) {
                                        try {
                                            JSONObject json = new JSONObject(result);
                                            // A reply with no data object throws at this line and
                                            // is caught below, which leaves both prefs unchanged.
                                            String version = json.optJSONObject("data").optString("version");
                                            String msg=": version "+version;
                                            SharedPrefsManager prefs = SharedPrefsManager.getInstance(context);
                                            prefs.putString(PREF_NAME, LEAST_VERSION_KEY, version);
                                            // The check time is saved only after a version is
                                            // stored. Any failed step therefore leaves the old
                                            // time, and the next call tries again instead of
                                            // waiting a day.
                                            prefs.putLong(PREF_NAME, LAST_CHECK_KEY, System.currentTimeMillis());
                                            prefs.commitAll();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
