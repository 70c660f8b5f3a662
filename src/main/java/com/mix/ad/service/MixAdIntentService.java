/*
 * Copies the ad config bundled as a raw resource into private prefs and serves it back as text.
 * start runs the copy on the service's worker thread. getAdConfig reads the prefs copy and falls
 * back to reading the resource directly, so it answers the same text before and after the service
 * runs. If the resource later changes, the old copy is answered until the service runs again.
 */
package com.mix.ad.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teltenia.launcher.coom.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Holds the ad config (places, sources, types, placement ids, priority and cache flag) that
 * AdManager reads. The service installs the config that ships in res/raw/ad_config into the prefs
 * file "mix_ad_config"; getAdConfig answers the installed config, or the shipped one before the
 * service has run.
 */
public class MixAdIntentService extends IntentService {

    static final String PREFS = "mix_ad_config";
    static final String KEY_CONFIG = "ad_config";

    public MixAdIntentService() {
        super("MixAdIntentService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, MixAdIntentService.class));
    }

    public static String getAdConfig(Context context) {
        String config = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CONFIG, null);
        // Null and empty both fall back, so an empty stored value is never returned from the
        // prefs.
        if (TextUtils.isEmpty(config)) {
            config = readDefaultConfig(context);
        }
        return config;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String config = readDefaultConfig(this);
        // An empty read, from an empty resource or an I/O failure, leaves any earlier copy in
        // place.
        if (!TextUtils.isEmpty(config)) {
            getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CONFIG, config).apply();
        }
    }

    static String readDefaultConfig(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.ad_config)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, the last one included, gets a trailing newline, so a non-empty
                // result always ends with one.
                sb.append(line).append('\n');
            }
            return sb.toString();
        } catch (IOException e) {
            // A failure reads as empty, and getAdConfig then returns that empty text as is.
            return "";
        }
    }
}
