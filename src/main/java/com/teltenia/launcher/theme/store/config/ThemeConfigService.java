/*
 * Fetches theme store configuration from a config server on a background worker, caches it under
 * the launcher's hidden theme directory and downloads each theme's preview icon. onHandleIntent
 * drives the work: it saves a test config, picks a config zip URL through getThemeCfgUrl and
 * fetchCfgUrls, downloads the zip and extracts JSON with readConfigFromZip. Only on the first run,
 * when theme_config_new did not yet exist, does it store that JSON, reset the stored version,
 * raise the "new theme" flag and fetch icons. State is shared through the default preferences, the
 * "store_pref_file" preferences and files under getThemeDir(), which the static readers and
 * isThemeNew read back.
 */
package com.teltenia.launcher.theme.store.config;

import com.teltenia.launcher.coom.R;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.teltenia.launcher.theme.store.ThemeOnlineView;
import com.teltenia.launcher.theme.store.wallpaper.DownloadTask;
import com.teltenia.launcher.util.AppDataUtils;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.id.AdvertisingIdHelper;

/**
 * Downloads the theme store configuration and the theme preview icons,
 * the configuration url is cached for 2 days.
 */
public class ThemeConfigService extends IntentService {

    /**
     * IntentService needs a no-argument constructor; the name is used for its worker thread.
     */
    public ThemeConfigService() {
        super("ThemeConfigService");
    }

    /**
     * Sends the last stored theme version, defaulting to 0, as an extra; the package is set so the
     * intent resolves only inside the launcher's own package.
     */
    public static void startConfigService(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int version = sharedPreferences.getInt("extra_theme_version", 0);
        Intent intent = new Intent(context, ThemeConfigService.class);
        intent.setAction("com.teltenia.launcher.ACTION_GET_THEME_CONFIG");
        intent.putExtra("extra_theme_version", version).setPackage("com.teltenia.launcher.coom");
        context.startService(intent);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so blocking network and file
     * I/O here is allowed.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (!"com.teltenia.launcher.ACTION_GET_THEME_CONFIG".equals(action)) {
            return;
        }
        try {
            // An empty Bundle means the request carries no query parameters; a non-JSON response
            // throws here and the outer catch ends the whole run before anything is written.
            String resultstr = AppDataUtils.httpGet("http://" + getString(R.string.config_server_host) + ":8002/theme/uploadfile/theme_config.txt", new Bundle());
            JSONObject jObj = new JSONObject(resultstr);
            int config_version = jObj.optInt("config_version");

            // theme_config_test is overwritten on every run with the raw response, which
            // readTestConfig later returns.
            File cfgFile = new File(getThemeDir() + "theme_config_test");
            if (!cfgFile.exists()) {
                cfgFile.getParentFile().mkdirs();
                cfgFile.createNewFile();
            }
            // Stays true unless theme_config_new is created below, so the store-and-download
            // branch runs only while that file is absent.
            boolean exited = true;
            writeTextFile(resultstr, cfgFile);
            String themeCfgUrl = getThemeCfgUrl();
            // Falls back to a fixed zip path on the config host when no URL was cached or fetched.
            themeCfgUrl = TextUtils.isEmpty(themeCfgUrl) ? "http://" + getString(R.string.config_server_host) + "/theme_wallpaper/theme_cfg_cn.zip" : themeCfgUrl;
            String resultJson = "";
            URL url = new URL(themeCfgUrl);
            try {
                // download zip file
                URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                // The zip is cached in the app's cache directory under a fixed name, so each run
                // reuses or replaces the same file.
                File cacheFile = new File(getCacheDir() + File.separator + "theme.zip");

                if (null != connection) {
                    // Returns -1 when the server sends no length; that never matches a real file
                    // size, so the zip is downloaded again.
                    int length = connection.getContentLength();
                    if (!cacheFile.exists()) {
                        cacheFile.createNewFile();
                    }

                    // download again only when the cached size differs
                    if (!cacheFile.exists() || DownloadTask.getFileSize(cacheFile) != length) {
                        OutputStream out = new FileOutputStream(cacheFile);
                        // copyStream closes both streams itself and prints rather than throws on
                        // failure, so a broken transfer leaves a partial file that
                        // readConfigFromZip then tries to open.
                        copyStream(connection.getInputStream(), out);
                        if (0 != length && -1 != length) {
                            Log.e("ThemeConfigService", "Download incomplete bytesCopied=" + 0 + ", length" + length);
                        }

                        out.close();
                    }
                }
                // Returns "" when the zip is unreadable or has no matching entry.
                resultJson = readConfigFromZip(cacheFile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With resultJson still "" after a failed download or extraction, this constructor
            // throws JSONException and the outer catch skips everything below, including the
            // broadcast.
            JSONObject root_obj = new JSONObject(resultJson);

            File cfgServiceFile = new File(getThemeDir() + "theme_config_new");
            if (!cfgServiceFile.exists()) {
                cfgServiceFile.getParentFile().mkdirs();
                cfgServiceFile.createNewFile();
                exited = false;
            }
            if (!exited) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                // commit() writes synchronously, so the -1 version is stored before the icons
                // start downloading.
                sharedPreferences.edit().putInt("extra_theme_version", -1).commit();
                setThemeNewFlag(this, true);
                writeTextFile(resultJson, cfgServiceFile);

                JSONArray theme_array = root_obj.getJSONArray("themes");
                for (int i = 0; i < theme_array.length(); i++) {
                    JSONObject theme_obj = theme_array.getJSONObject(i);
                    String iconUrl = theme_obj.optString("theme_preview");
                    String packageName = theme_obj.optString("package_name");
                    // The package name is the icon's file key; downloadIcon skips keys whose file
                    // already exists, so repeated runs don't fetch icons again.
                    downloadIcon(iconUrl, packageName);
                }
            }
            // Sent on every run that gets this far, including when nothing new was stored, so
            // listeners reload whatever config is on disk.
            Intent intent2 = new Intent();
            intent2.setAction(ThemeOnlineView.UNINSTALLED_THEME_ACTION);
            getApplication().sendBroadcast(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only the first line; readConfigFromZip joins lines without separators, so the stored
     * JSON is one line. Throws FileNotFoundException before the first successful run.
     */
    public static String readNewConfig() throws IOException {
        String filePathString = getThemeDir() + "theme_config_new";
        File logFile = new File(filePathString);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(logFile));
            return reader.readLine();
        }
        finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Same single-line read as readNewConfig but for the raw test config, whose line breaks are
     * kept as the server sent them.
     */
    public static String readTestConfig() throws IOException {
        String filePathString = getThemeDir() + "theme_config_test";
        File logFile = new File(filePathString);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(logFile));
            return reader.readLine();
        }
        finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * MODE_MULTI_PROCESS lets other processes see the flag; commit() finishes the write before the
     * broadcast, so a receiver calling isThemeNew reads the new value. The extra is keyed by the
     * action string itself.
     */
    public static void setThemeNewFlag(Context context, boolean isNew) {
        context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS)
                .edit()
                .putBoolean("THEME_NEW", isNew)
                .commit();
        Intent intent = new Intent("com.teltenia.launcher.ACTION_KK_THEME_ICON_CHANGE");
        intent.putExtra("com.teltenia.launcher.ACTION_KK_THEME_ICON_CHANGE", isNew);
        context.sendBroadcast(intent);
    }

    /**
     * Defaults to true, so a theme counts as new until setThemeNewFlag(false) is called.
     */
    public static boolean isThemeNew(Context context) {
        return context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).getBoolean("THEME_NEW", true);
    }

    /**
     * Ends with a slash, so callers append file names directly, as in "theme_config_new" or
     * "icon/" plus a key.
     */
    private static String getThemeDir() {
        return LauncherFiles.getLauncherDir() + "/.theme/";
    }

    public static String getIconPath(String iconKey) {
        return getThemeDir() + "icon/" + iconKey;
    }

    /**
     * Returns the decoded bitmap only when it downloads now; it returns null when the file already
     * exists, when the key is rejected or when decoding fails.
     */
    public static Bitmap downloadIcon(String iconUrl, String iconKey) {
        URL myFileUrl = null;
        Bitmap bmp = null;
        try {
            String filePath = getIconPath(iconKey);
            File imageFile = new File(filePath);
            // The trailing separator makes the prefix test match only paths inside the icon
            // directory, not a sibling such as "icon2".
            String iconDirPath = new File(getThemeDir() + "icon").getCanonicalPath() + File.separator;
            // A key like "../x" resolves outside the icon directory, fails this test and is never
            // written.
            if (!imageFile.getCanonicalPath().startsWith(iconDirPath)) {
                return bmp;
            }
            if (imageFile.exists()) {
                return bmp;
            } else {
                myFileUrl = new URL(iconUrl);
                imageFile.getParentFile().mkdirs();
                // The empty file is created before the download; the finally block deletes it if
                // no bitmap was decoded, so a failed attempt can be retried next time.
                imageFile.createNewFile();
            }
            HttpURLConnection conn = null;
            InputStream is = null;
            OutputStream os = null;
            try {
                conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(myFileUrl.openConnection());
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                os = new FileOutputStream(imageFile);
                // The stream is decoded and re-encoded as PNG at quality 100, so the stored file
                // is always PNG whatever format the server sent.
                bmp = BitmapFactory.decodeStream(is);
                if (null != bmp) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // is or os may still be null if connecting failed; the empty catches absorb
                    // the resulting NullPointerException.
                    is.close();
                } catch (Exception e) {
                }
                try {
                    os.close();
                } catch (Exception ex) {
                }
                if (null == bmp) {
                    imageFile.delete();
                }
                if (null != conn) {
                    conn.disconnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Returns the cached theme zip URL while it is under 2 days old (2 × 24 × 60 × 60 × 1000 =
     * 172,800,000 ms); otherwise it asks the server and caches both URLs with the current time.
     */
    private String getThemeCfgUrl() {
        SharedPreferences preferences = getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
        String url = preferences.getString("theme_cfg_url", "");
        if (!TextUtils.isEmpty(url)) {
            // A missing timestamp reads as -1 and forces a new request even when a URL is stored.
            long lastTime = preferences.getLong("last_req_service_cfg", -1);
            if (lastTime == -1 || (System.currentTimeMillis() - lastTime) >= 2L * 24 * 60 * 60 * 1000) {
                url = null;
            }
        }
        if (TextUtils.isEmpty(url)) {
            String[] cfgJsonarray = fetchCfgUrls(getApplicationContext());
            url = cfgJsonarray[0];
            String wallpaperCfgUrl = cfgJsonarray[1];
            // apply() writes asynchronously; the returned url doesn't depend on it. An empty theme
            // URL is cached too, but the empty check above sends the next run back to the server.
            preferences.edit().putString("theme_cfg_url", url).putString("wallpaper_cfg_url", wallpaperCfgUrl)
                    .putLong("last_req_service_cfg", System.currentTimeMillis()).apply();
        }
        return url;
    }

    /**
     * Asks the config endpoint up to three times with identical parameters, returning as soon as
     * theme_cfg is non-empty. After three failures theme_cfg may be null (request failed) or ""
     * (key missing), and the caller falls back to its default URL.
     */
    public static String[] fetchCfgUrls(Context context) {
        String theme_cfg = null;
        String wallpaper_cfg = null;
        Bundle bundle = new Bundle();
        String adId = AdvertisingIdHelper.getAdId(context);
        bundle.putString("gaid", adId);
        String country = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM country is preferred; when it is empty or the call throws, the default
            // locale's country is lowercased to match the SIM ISO code style, e.g. "US" becomes
            // "us".
            country = telephonyManager.getSimCountryIso();
        } catch (Throwable e) {
            country = null;
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(country)) {
            country = locale.getCountry().toLowerCase();
        }
        if (country == null) {
            country = "error";
        }

        bundle.putString("country", country);
        try {
            String url = "http://" + context.getString(R.string.config_server_host) + "/cfg/get_cfg_zip.php";
            String response = AppDataUtils.httpGet(url, bundle);
            JSONObject cfg_json = new JSONObject(response);
            // optString returns "" for a missing key, so an incomplete response counts as a
            // failure and the next attempt runs.
            theme_cfg = cfg_json.optString("theme_cfg");
            wallpaper_cfg = cfg_json.optString("wallpaper_cfg");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(theme_cfg)) {
            return new String[]{theme_cfg, wallpaper_cfg};
        }
        try {
            String url = "http://" + context.getString(R.string.config_server_host) + "/cfg/get_cfg_zip.php";
            String response = AppDataUtils.httpGet(url, bundle);
            JSONObject cfg_json = new JSONObject(response);
            theme_cfg = cfg_json.optString("theme_cfg");
            wallpaper_cfg = cfg_json.optString("wallpaper_cfg");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(theme_cfg)) {
            return new String[]{theme_cfg, wallpaper_cfg};
        }
        try {
            String url = "http://" + context.getString(R.string.config_server_host) + "/cfg/get_cfg_zip.php";
            String response = AppDataUtils.httpGet(url, bundle);
            JSONObject cfg_json = new JSONObject(response);
            theme_cfg = cfg_json.optString("theme_cfg");
            wallpaper_cfg = cfg_json.optString("wallpaper_cfg");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new String[]{theme_cfg, wallpaper_cfg};
    }

    /**
     * Scans every non-directory entry; when both a foreign and a cn file are present, the one
     * enumerated last wins because result is overwritten.
     */
    private String readConfigFromZip(File zipFile) {
        String result = "";
        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            Enumeration entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                if (entry.isDirectory()) continue;
                String entryPath = entry.getName();
                if (entryPath.endsWith("theme_cfg_foreign.txt")
                        || entryPath.endsWith("theme_cfg_cn.txt")) {
                    InputStream inputStream = zip.getInputStream(entry);
                    if (inputStream != null) {
                        BufferedReader inr = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                        StringBuffer text = new StringBuffer();
                        String line = "";
                        // readLine drops line breaks and lines are appended without separators, so
                        // multi-line JSON comes out as one line; a break inside a string value
                        // would join its halves.
                        while ((line = inr.readLine()) != null) {
                            text.append(line);
                        }
                        result = text.toString();
                    }
                }
            }
        }
        catch (ZipException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (zip != null) {
                try {
                    zip.close();
                    zip = null;
                }
                catch (IOException e2) {
                    e2.printStackTrace();
                    zip = null;
                }
            }
        }

        return result;
    }

    /**
     * Uses an 8 KB buffer and wraps both streams; closing the wrappers also closes the caller's
     * streams, so callers must not use them afterwards.
     */
    public static void copyStream(final InputStream in, final OutputStream out) {
        byte[] buf = new byte[8 * 1024];
        int bytesRead = 0;
        BufferedInputStream input = new BufferedInputStream(in, 8 * 1024);
        BufferedOutputStream output = new BufferedOutputStream(out, 8 * 1024);
        try {
            while ((bytesRead = input.read(buf, 0, buf.length)) != -1) {
                output.write(buf, 0, bytesRead);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                output.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * FileWriter truncates the file, so each call replaces the old contents rather than appending.
     */
    private void writeTextFile(String json, File logFile) throws IOException {
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(logFile));
            bw.write(json);
            bw.flush();
        } finally {
            bw.close();
        }
    }
}
