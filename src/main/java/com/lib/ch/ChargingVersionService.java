/*
 * Keeps a remote JSON config and ad show times in one prefs file. A caller sets the URL, checks
 * isLoadVersionData and starts the service; onHandleIntent rewrites the host, downloads the text
 * and saves it only if it parses, stamping the load time. Every getter parses the stored text
 * afresh, so a saved config takes effect at once, and a missing or broken one yields the built-in
 * defaults. The save methods stamp show times, and shouldshowChargingAd and shouldShowProPopupAd
 * measure their intervals from those times.
 */
package com.lib.ch;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.teltenia.launcher.coom.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The charging and ad control config: a JSON object fetched from the control-version URL at most
 * once a day and kept in the prefs file "charging_version_name" (where the ad counters live too).
 * Static getters read it; a key the config lacks reads as its default. The URL's host is replaced
 * by the config_server_host setting, so the fetch goes to this machine.
 */
public class ChargingVersionService extends IntentService {

    static final String PREFS = "charging_version_name";
    static final String KEY_CONFIG = "version_config";
    static final String KEY_LOAD_TIME = "version_config_load_time";
    static final String KEY_FB_SLIDE_TIME = "charging_fb_slide_time";
    static final String KEY_CHARGING_SHOW_TIME = "last_show_charging_time";
    static final String KEY_POPUP_SHOW_TIME = "last_popup_ad_show_time";
    /**
     * One hour in milliseconds, 3,600,000; the long literal keeps products with it in long
     * arithmetic.
     */
    static final long HOUR = 60 * 60 * 1000L;

    /**
     * Static, so it lasts only while the process lives; while it is unset no fetch runs and
     * isLoadVersionData answers false.
     */
    private static String controlVersionUrl;

    public ChargingVersionService() {
        super("ChargingVersionService");
    }

    public static void setControlVersionUrl(String url) {
        controlVersionUrl = url;
    }

    /**
     * True when no config has been fetched for a day.
     */
    public static boolean isLoadVersionData(Context context) {
        long last = prefs(context).getLong(KEY_LOAD_TIME, 0);
        // With no load time stored, last is 0, so the first check after a URL is set answers true.
        return !TextUtils.isEmpty(controlVersionUrl) && System.currentTimeMillis() - last > 24 * HOUR;
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, ChargingVersionService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (TextUtils.isEmpty(controlVersionUrl)) {
            return;
        }
        try {
            Uri uri = Uri.parse(controlVersionUrl);
            // encodedAuthority replaces the whole authority, so any port or user info in the given
            // URL is replaced as well; the path and query stay.
            String url = uri.buildUpon().encodedAuthority(getString(R.string.config_server_host)).build().toString();
            // A failed read, or a body that is not a JSON object, throws before anything is
            // stored. The load time then stays old, so the next check asks for a fetch again.
            saveConfig(this, read(url));
        } catch (Exception e) {
            // no config this time; the defaults stay
        }
    }

    static String read(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // Lines are joined without separators, which JSON parsing does not need.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
            in.close();
            return sb.toString();
        } finally {
            // Runs even when reading throws, so the connection is always released.
            conn.disconnect();
        }
    }

    /**
     * Keeps the text only when it parses as a JSON object.
     */
    static void saveConfig(Context context, String text) throws JSONException {
        // Parsed only to check it; a non-object throws JSONException and the stored config is left
        // as it was.
        new JSONObject(text);
        // The text and the load time go in one edit, so a stored config always has a matching
        // time.
        prefs(context).edit().putString(KEY_CONFIG, text)
                .putLong(KEY_LOAD_TIME, System.currentTimeMillis()).apply();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static JSONObject config(Context context) {
        try {
            // A stored value that does not parse reads as an empty object, so every getter gives
            // its default.
            return new JSONObject(prefs(context).getString(KEY_CONFIG, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static int getAdReqMax(Context context) {
        return config(context).optInt("ad_req_max", 100);
    }

    public static int getAdShowMax(Context context) {
        return config(context).optInt("ad_show_max", 30);
    }

    public static int getAdClickMax(Context context) {
        return config(context).optInt("ad_click_max", 10);
    }

    /**
     * Ads are served only to the package the config names.
     */
    public static boolean isMatchServicePkg(Context context) {
        // A config without service_pkg yields "", which never matches a package name, so the
        // answer is false.
        return TextUtils.equals(config(context).optString("service_pkg"), context.getPackageName());
    }

    public static boolean isOnlyShowFBAd(Context context) {
        // Flags count as on for any value above zero; a value that is not a number reads as 0,
        // which is off.
        return config(context).optInt("only_show_fb_ad", 0) > 0;
    }

    public static boolean isShowChargingInOtherLauncher(Context context) {
        return config(context).optInt("show_charging_in_other_launcher", 0) > 0;
    }

    public static boolean isPopupAdStay(Context context) {
        return config(context).optInt("popup_ad_stay", 0) > 0;
    }

    public static boolean isPopupClickBlankNotClose(Context context) {
        return config(context).optInt("popup_click_blank_not_close", 0) > 0;
    }

    public static boolean isPopupShowUpper(Context context) {
        return config(context).optInt("popup_show_upper", 0) > 0;
    }

    /**
     * The places where popup ads may show, joined, e.g. "pro_setting_sidebar".
     */
    public static String getPopupWhichEnable(Context context) {
        return config(context).optString("popup_which_enable", "");
    }

    public static String getPopupAdCtr(Context context) {
        return config(context).optString("popup_ad_ctr", "");
    }

    public static String getBoostAdCtr(Context context) {
        return config(context).optString("boost_ad_ctr", "");
    }

    public static String getServiceIP(Context context) {
        // Falls back to the same host resource that onHandleIntent fetches from.
        return config(context).optString("service_ip", context.getString(R.string.config_server_host));
    }

    /**
     * An ad key (e.g. "ad_recent_afthour_0100") maps to the hours after install from which the ad
     * shows; a key the config lacks never shows.
     */
    public static boolean shouldShowAd(Context context, String adKey) {
        int hours = config(context).optInt(adKey, -1);
        // E.g. a value of 100 needs 360,000,000 ms since first install. A value of 0 shows at
        // once, and a missing key gives -1, which never shows.
        return hours >= 0 && System.currentTimeMillis() - installTime(context) >= hours * HOUR;
    }

    static long installTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as installed just now, so any ad that needs hours keeps
            // waiting.
            return System.currentTimeMillis();
        }
    }

    public static void saveChargingFBSlideTime(Context context) {
        prefs(context).edit().putLong(KEY_FB_SLIDE_TIME, System.currentTimeMillis()).apply();
    }

    public static void saveLastShowChargingTime(Context context) {
        prefs(context).edit().putLong(KEY_CHARGING_SHOW_TIME, System.currentTimeMillis()).apply();
    }

    public static void savePopupAdShow(Context context) {
        prefs(context).edit().putLong(KEY_POPUP_SHOW_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Charging ads wait charging_ad_delay_hours after install or update (the slide time), then
     * charging_ad_interval_minutes between two shows.
     */
    public static boolean shouldshowChargingAd(Context context) {
        JSONObject config = config(context);
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        // Both waits must hold; with neither time saved, both differences are huge and the answer
        // is true. With the defaults, a slide saved at 10:00 allows ads from 10:00 the next day,
        // and each show blocks the next one for 3,600,000 ms.
        return now - prefs.getLong(KEY_FB_SLIDE_TIME, 0) >= config.optInt("charging_ad_delay_hours", 24) * HOUR
                && now - prefs.getLong(KEY_CHARGING_SHOW_TIME, 0) >= config.optInt("charging_ad_interval_minutes", 60) * 60 * 1000L;
    }

    /**
     * Popup ads keep popup_ad_interval_minutes between two shows.
     */
    public static boolean shouldShowProPopupAd(Context context) {
        long last = prefs(context).getLong(KEY_POPUP_SHOW_TIME, 0);
        // Without a saved show time, the first popup ad is allowed at once.
        return System.currentTimeMillis() - last >= config(context).optInt("popup_ad_interval_minutes", 60) * 60 * 1000L;
    }
}
