/*
 * Static helpers for the launcher's files and assets. It provides fixed paths under the app data
 * directory and external storage, recursive and single-file deletion that swallow errors, a cached
 * check of the package name against a fixed list, and loading of a country-specific ranking list
 * from a zipped JSON asset.
 */
package com.teltenia.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import com.charging.views.LockScreenView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

/**
 * File and directory locations used by the launcher
 */
public class LauncherFiles {

    /**
     * Main data dir
     */
    public static final String dataDir;

    static {
        // Appends "/data/" and the package name to the system data directory.
        dataDir = Environment.getDataDirectory() + "/data/com.teltenia.launcher.coom";
    }

    /**
     * Deletes files directly and recurses into subdirectories before deleting the now empty
     * directory. A missing path returns at once, and every exception is swallowed, so a deletion
     * can stop partway.
     */
    public static void deleteRecursive(String removepath) {
        File file;
        try {
            file = new File(removepath);
            if (!file.exists()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        File subFiles[] = null;
        try {
            // listFiles returns null for a plain file, so a file path skips the loop and is
            // deleted below.
            subFiles = new File(removepath).listFiles();
            if (subFiles != null) {
                for (File f : subFiles) {
                    if (f.isFile()) {
                        f.delete();
                    } else {
                        deleteRecursive(f.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            file.delete();
        } catch (Exception e) {
        }
    }


    /**
     * Root of the launcher's folder on primary external storage; the backup and store directories
     * sit under it.
     */
    public static String getLauncherDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/" + "launcher_note9";
    }

    /**
     * backups directory
     */
    public static String getBackupDir() {
        return getLauncherDir() + "/" + "backups";
    }

    /**
     * store
     */
    public static String getStoreDir() {
        return getLauncherDir() + "/" + "store";
    }

    /**
     * file isExists
     */
    public static boolean fileExists(String path) {
        // A null path returns false rather than throwing.
        if (path == null) {
            return false;
        }
        return new File(path).exists();
    }

    public static void deleteFile(String path) {
        try {
            File file = new File(path);
            // A missing file is skipped, and delete's boolean result is ignored.
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            // can not delete file
        }
    }

    /**
     * Caches isVariantBuild's answer: -1 means not computed yet, 0 means no and 1 means yes.
     */
    private static int variantState = -1;

    /**
     * On the first call, it strips the dots from the package name, reverses it and compares the
     * result with six fixed strings. The answer is cached, so later calls skip the check.
     */
    public static boolean isVariantBuild(Activity launcher) {
        if (variantState == -1) {
            String appName = launcher.getPackageName().replace(".", "");
            String appNameReverse = new StringBuffer(appName).reverse().toString();
            if (TextUtils.equals(appNameReverse, "rehcnualecinrehcnualmoc")
                    || TextUtils.equals(appNameReverse, "loocrehcnual9etonmoc")
                    || TextUtils.equals(appNameReverse, "loocrehcnuallexipmoc")
                    || TextUtils.equals(appNameReverse, "loocrehcnualiumemoc")
                    || TextUtils.equals(appNameReverse, "loocrehcnualimmoc")
                    || TextUtils.equals(appNameReverse, "rehcnualloocmoc")) {
                variantState = 1;
            } else {
                variantState = 0;
            }
        }

        return variantState > 0;
    }


    /**
     * Opens the rank_100 asset as a zip and joins the lines of every non-directory entry, decoded
     * as GBK. It parses the joined text as one JSON object and returns the keys of the object
     * stored under the upper-cased country code. A missing asset, a parse error or an absent
     * country returns whatever was gathered before the failure, usually an empty list.
     */
    public static ArrayList loadRankList(Context context) {
        ArrayList rankList = new ArrayList();

        AssetManager assetManager = context.getAssets();
        if (assetManager == null) {
            return rankList;
        }

        StringBuffer sb = new StringBuffer();

        InputStream is = null;
        try {
            is = assetManager.open("rank_100");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (is == null) {
            return rankList;
        }

        try {
            ZipInputStream zis = new ZipInputStream(is);
            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Reads only the current entry, because readLine returns null at the entry's end
                // and the outer loop then moves to the next entry; lines are joined with no
                // separator.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(zis, "GBK"));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
            }

            String jsonStr = new String(sb);

            String iso = LockScreenView.getCountryCode(context).toUpperCase();

            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject rootList = new JSONObject(jsonStr);
                // optJSONObject returns null for a missing country code, which leaves the list
                // empty.
                JSONObject isoList = rootList.optJSONObject(iso);
                if (isoList != null) {
                    Iterator keys = isoList.keys();
                    while (keys.hasNext()) {
                        rankList.add((String) keys.next());
                    }
                }
            }
        } catch (Exception e) {
        }

        return rankList;
    }
}
