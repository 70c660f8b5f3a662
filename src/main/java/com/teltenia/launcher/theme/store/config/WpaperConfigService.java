package com.teltenia.launcher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.teltenia.launcher.theme.store.wallpaper.WallpaperFiles;
import com.teltenia.launcher.util.AppDataUtils;

/**
 * Fetches the wallpaper store's config from the wallpaper_cfg URL that ThemeConfigService keeps
 * (or asks the config server for it), and saves it when its config_version is newer than the one
 * the store reads now.
 */
public class WpaperConfigService extends IntentService {
    static final String ACTION_GET_WALLPAPER_CONFIG = "com.teltenia.launcher.ACTION_GET_WALLPAPER_CONFIG";

    public WpaperConfigService() {
        super("WpaperConfigService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WpaperConfigService.class);
        intent.setAction(ACTION_GET_WALLPAPER_CONFIG).setPackage("com.teltenia.launcher.coom");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_GET_WALLPAPER_CONFIG.equals(intent.getAction())) {
            return;
        }
        try {
            SharedPreferences preferences = getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
            String url = preferences.getString("wallpaper_cfg_url", null);
            if (TextUtils.isEmpty(url)) {
                url = ThemeConfigService.fetchCfgUrls(getApplicationContext())[1];
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                preferences.edit().putString("wallpaper_cfg_url", url).apply();
            }
            String config = AppDataUtils.httpGet(url, new Bundle());
            if (WallpaperFiles.parseConfigVersion(config)
                    > WallpaperFiles.parseConfigVersion(WallpaperFiles.readConfig(this))) {
                WallpaperFiles.writeConfig(config);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
