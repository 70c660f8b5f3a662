/*
 * Fetches remote config values and, once they are active, uses them to set launcher defaults the
 * user has not chosen yet, reporting fetch errors to analytics. The settings and the XML defaults
 * are applied first, so getString returns the default for any key the server does not send. On
 * success two experiments are applied. Each is guarded by the EMUI package flag and by its
 * preference key being absent, so a value already stored is always left alone.
 */
package com.teltenia.launcher.config;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import stats.tracking.events.Analytics;

public class RemoteConfigManager {


    public static final String TAG = "com.teltenia.launcher.config.h";

    /**
     * When true, a successful fetch also logs the allapp_test_4 value as an analytics event.
     */
    public static boolean debugEnabled = false;

    public static void fetchRemoteConfig(final Context context) {
        final FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        config.setConfigSettingsAsync(configSettings);
        //default config
        config.setDefaultsAsync(R.xml.remote_config_default);

        //fetch config
        config.fetchAndActivate().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                String allaapVar= config.getString("allapp_test_4");
                String resultMsg = "远程配置成功 "+task.getResult()+" "+allaapVar;
                // The dock change applies only when the key equals "1" and pref_dock_icons has
                // never been stored.
                if(FeatureFlags.isEmuiPackage&&TextUtils.equals(allaapVar,"1")
                        &&!PreferenceManager.getDefaultSharedPreferences(context).contains("pref_dock_icons")){
                    SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(context);
                    // Stores one more dock icon than the configured default, as a string;
                    // config_dock_num 4 gives "5". commit writes synchronously, so the value is
                    // saved before the reset broadcast below is sent.
                    prefs.edit().putString("pref_dock_icons", ""+(context.getResources().getInteger(R.integer.config_dock_num)+1)).commit();
                    Intent intent = new Intent("com.teltenia.launcher.coom_reset_hotseat_layout_ACTION");
                    // Limits delivery of the broadcast to receivers in the launcher package.
                    intent.setPackage("com.teltenia.launcher.coom");
                    context.sendBroadcast(intent);
                }

                if(FeatureFlags.isEmuiPackage&&!PreferenceManager.getDefaultSharedPreferences(context).contains("pref_drawer_blur_wallpaper")) {
                    String drawerBlur= config.getString("ab_drawer_blur_dark");
                    String blurMsg = "远程参数 drawerBlur ab_drawer_blur_dark "+drawerBlur;
                    // "blur" turns drawer wallpaper blur on. "dark" turns it off, sets an opaque
                    // black icon background (alpha FF) and passes 127 to setIconBgTransparent. Any
                    // other value changes nothing.
                    if(TextUtils.equals(drawerBlur,"blur")) {
                        LauncherPrefs.setDrawerBlurWallpaper(context,true);
                    }
                    else if(TextUtils.equals(drawerBlur,"dark")) {
                        LauncherPrefs.setDrawerBlurWallpaper(context,false);
                        LauncherPrefs.setDrawerIconBgColor(context,0xFF000000);
                        LauncherPrefs.setIconBgTransparent(context,127);
                    }
                }

                if(debugEnabled)Analytics.logEvent(context, "firebase_return_after_5s_no_ab_p",allaapVar);
                Exception e=task.getException();
                if(e!=null)
                if(e!=null&&e.getCause()!=null&&e.getCause().getMessage()!=null) {
                    Analytics.logEvent(context, "firebase_return_fail_msg_p",  task.getException().getCause().getMessage());
                    String errorMsg = "exception " + task.getException().getCause().getMessage();
                }
            } else {
                    Exception e=task.getException();
                    // Only the cause's message is reported; when the exception, its cause or the
                    // message is missing, the event is logged with the text "null".
                    if(e!=null&&e.getCause()!=null&&e.getCause().getMessage()!=null) {
                        Analytics.logEvent(context, "firebase_return_fail_msg_p",  task.getException().getCause().getMessage());
                        String errorMsg = "exception "+task.getException().getCause().getMessage();
                    }
                    else {
                        Analytics.logEvent(context, "firebase_return_fail_msg_p", "null");
                    }

            }
        }).addOnFailureListener(e -> {
        });
    }
}
