/*
 * Keeps one shared scanner that finds font files, stores them as UserFontsTable rows, and turns
 * the font chosen in the default preferences into a cached Typeface. startScan stops any earlier
 * scan, waits for its thread, then posts one task message to a FontSaveHandler on a new
 * HandlerThread. The scan loops poll the volatile ready flag, so stopScan can end them between
 * packages or files. Progress goes to the caller's handler through report: arg1 1 carries a
 * package name and arg1 2 a running count. getTypeface reloads only when the stored selection
 * string changes, and refreshFonts clears that cache.
 */
package com.teltenia.launcher.cache;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds fonts (the assets/fonts of installed packages and the .ttf/.otf files on external storage),
 * keeps them in font.db's UserFontsTable, and loads the font chosen in the theme settings.
 * A chosen font is stored as FontInfo.serialize(): appName;fileName;fontName;packageName;path;
 * where a system font is the family (DEFAULT, SANS_SERIF, SERIF, MONOSPACE) with fontName
 * "system" and its style (NORMAL, BOLD, ITALIC, BOLD_ITALIC) as fileName.
 */
public class FontScanner {

    private static FontScanner instance;
    /**
     * With cachedTypeface, the result of the last getTypeface call, guarded by the class lock;
     * both null forces the next call to load again.
     */
    private static String cachedSelection;
    private static Typeface cachedTypeface;

    /** Rows (ContentValues) of the last storage scan. */
    public List entries;
    /** True while a scan runs; stopScan clears it. */
    public volatile boolean ready;
    /** Fonts found by the running scan. */
    public int savedCount;
    /**
     * The scan's worker thread; null when no scan has started or after stopScan.
     */
    private HandlerThread thread;

    public static synchronized FontScanner getInstance() {
        if (instance == null) {
            instance = new FontScanner();
        }
        return instance;
    }

    /** Makes the storage folder that users put fonts in before the font table is first made. */
    public static void prepare() {
        new File(getStorageName(), "Fonts").mkdirs();
    }

    /** The root of external storage, which the scan walks. */
    public static String getStorageName() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public void startScan(Context context, Handler handler) {
        // Kept before stopScan clears the field, so this call can wait for the old thread to exit
        // before a new scan uses savedCount and the table.
        HandlerThread previous = thread;
        stopScan();
        if (previous != null) {
            try {
                previous.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the new scan still starts.
                Thread.currentThread().interrupt();
            }
        }
        // Set before the thread starts, so the scan's first check of ready sees true.
        ready = true;
        thread = new HandlerThread("font-scan");
        thread.start();
        FontTaskMessage task = new FontTaskMessage();
        // The task keeps the application context rather than the caller's, since the scan thread
        // uses it after this returns.
        task.context = context.getApplicationContext();
        task.handler = handler;
        Message msg = new FontSaveHandler(this, thread.getLooper(), context).obtainMessage(0, task);
        msg.sendToTarget();
    }

    public void stopScan() {
        ready = false;
        if (thread != null) {
            // quitSafely lets messages already due finish before the looper ends; the running scan
            // stops sooner because ready is already false.
            thread.quitSafely();
            thread = null;
        }
    }

    /**
     * Replaces the table's package rows with the fonts under assets/fonts of installed packages,
     * reporting each package (arg1 1) and the running count (arg1 2). Returns whether the rows
     * changed.
     */
    public static boolean scanAsset(FontScanner scanner, Context context, FontTaskMessage message) {
        PackageManager pm = context.getPackageManager();
        List<ContentValues> found = new ArrayList<ContentValues>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // Checked once per package: a stopped scan returns before the table is touched.
            if (!scanner.ready) {
                return false;
            }
            report(message, 1, app.packageName, 0);
            String[] files;
            try {
                AssetManager assets = context.createPackageContext(app.packageName, 0).getAssets();
                // A package whose context can't be made or whose assets can't be listed is
                // skipped.
                files = assets.list("fonts");
            } catch (Exception e) {
                continue;
            }
            if (files == null) {
                continue;
            }
            String label = String.valueOf(pm.getApplicationLabel(app));
            for (String file : files) {
                if (isFontFile(file)) {
                    found.add(row(app.packageName, label, file, "fonts/" + file));
                    scanner.savedCount++;
                    report(message, 2, null, scanner.savedCount);
                }
            }
        }
        FontDbHelper helper = new FontDbHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            List<String> old = new ArrayList<String>();
            // Reads every row not under the sdcard app name, i.e. the package rows, as
            // pkgName/path keys.
            android.database.Cursor c = db.query("UserFontsTable", new String[]{"pkgName", "path"},
                    "appName != ?", new String[]{"sdcard"}, null, null, "pkgName, path");
            while (c.moveToNext()) {
                old.add(c.getString(0) + "/" + c.getString(1));
            }
            c.close();
            List<String> now = new ArrayList<String>();
            for (ContentValues v : found) {
                now.add(v.getAsString("pkgName") + "/" + v.getAsString("path"));
            }
            // Sorted so the check doesn't depend on the order packages were listed in. If the
            // table already holds exactly the found keys, nothing is written and false comes back.
            java.util.Collections.sort(now);
            if (old.equals(now)) {
                return false;
            }
            // Only package rows are replaced; rows stored under sdcard stay.
            db.delete("UserFontsTable", "appName != ?", new String[]{"sdcard"});
            for (ContentValues v : found) {
                db.insert("UserFontsTable", null, v);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            helper.close();
        }
    }

    /** Walks dir for font files; each becomes a row under the given app name. */
    public List scanFonts(Context context, FontTaskMessage message, String dir, String appName) {
        List<ContentValues> rows = new ArrayList<ContentValues>();
        walk(new File(dir), message, appName, rows);
        // A scan stopped midway gives null rather than a partial list.
        return ready ? rows : null;
    }

    private void walk(File dir, FontTaskMessage message, String appName, List<ContentValues> rows) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing, unreadable or non-directory path, which ends this
        // branch.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (!ready) {
                return;
            }
            if (f.isDirectory()) {
                // Folders whose names begin with a dot are not walked.
                if (!f.getName().startsWith(".")) {
                    walk(f, message, appName, rows);
                }
            } else if (isFontFile(f.getName())) {
                // Storage rows use appName for both pkgName and appName, and store the absolute
                // path.
                rows.add(row(appName, appName, f.getName(), f.getAbsolutePath()));
                savedCount++;
                report(message, 2, f.getParent(), savedCount);
            }
        }
    }

    /** Fonts on disk changed: the chosen font is loaded again on its next use. */
    public void refreshFonts(Context context) {
        // Same class lock that the static synchronized getTypeface holds, so clearing can't
        // interleave with a load.
        synchronized (FontScanner.class) {
            cachedSelection = null;
            cachedTypeface = null;
        }
    }

    /** The typeface chosen in the theme settings, or null when it can't be loaded. */
    public static synchronized Typeface getTypeface(Context context) {
        String selection = getSelection(context);
        // A failed load caches null as well, so it is not retried until the selection changes or
        // refreshFonts runs. The default string yields DEFAULT, NORMAL, system, so it becomes
        // Typeface.create(DEFAULT, NORMAL).
        if (!selection.equals(cachedSelection)) {
            String[] f = parse(selection);
            cachedTypeface = loadTypeface(context, f[0], f[1], f[2], f[3], f[4], false);
            cachedSelection = selection;
        }
        return cachedTypeface;
    }

    public static int getTypefaceStyle(Context context) {
        // Index 1 is fileName, which holds the style name for system fonts.
        return getStyle(parse(getSelection(context))[1]);
    }

    public static int getFontStyle(Context context) {
        return getTypefaceStyle(context);
    }

    /** The style that a system font's fileName names; other fonts are NORMAL. */
    public static int getStyle(String fileName) {
        if ("BOLD".equals(fileName)) {
            return Typeface.BOLD;
        } else if ("ITALIC".equals(fileName)) {
            return Typeface.ITALIC;
        } else if ("BOLD_ITALIC".equals(fileName)) {
            return Typeface.BOLD_ITALIC;
        }
        return Typeface.NORMAL;
    }

    /**
     * A system family with its style, a file on storage, or a font in another package's assets.
     * isPrime marks a list of pro fonts and does not change how one loads. Null when it fails.
     */
    public static Typeface loadTypeface(Context context, String appName, String fileName, String fontName,
                                        String packageName, String path, boolean isPrime) {
        try {
            if ("system".equals(fontName)) {
                // Any family name not matched here falls back to DEFAULT.
                Typeface family = "SERIF".equals(appName) ? Typeface.SERIF
                        : "SANS_SERIF".equals(appName) ? Typeface.SANS_SERIF
                        : "MONOSPACE".equals(appName) ? Typeface.MONOSPACE : Typeface.DEFAULT;
                return Typeface.create(family, getStyle(fileName));
            }
            if (path == null) {
                return null;
            }
            // An absolute path is a file on storage; a missing file gives null rather than an
            // exception.
            if (new File(path).isAbsolute()) {
                return new File(path).exists() ? Typeface.createFromFile(path) : null;
            }
            // Any other path is an asset of packageName; a package that can't be opened ends in
            // the catch and gives null.
            AssetManager assets = context.createPackageContext(packageName, 0).getAssets();
            return Typeface.createFromAsset(assets, path);
        } catch (Exception e) {
            return null;
        }
    }

    /** The key and default that LauncherPrefs.getThemeSelectFont reads. */
    private static String getSelection(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
    }

    /** appName, fileName, fontName, packageName, path; the 4-field form has no fontName. */
    private static String[] parse(String selection) {
        // Limit -1 keeps trailing empty fields: the serialized form ends with ';', so five fields
        // give six parts, the last one empty.
        String[] parts = selection.split(";", -1);
        String[] f = new String[5];
        // Fewer than five parts leave every field null, and loadTypeface then returns null.
        if (parts.length >= 6) {
            System.arraycopy(parts, 0, f, 0, 5);
        } else if (parts.length == 5) {
            f[0] = parts[0];
            f[1] = parts[1];
            f[3] = parts[2];
            f[4] = parts[3];
        }
        for (int i = 0; i < 5; i++) {
            // Both the literal text null written by serialization and empty fields become real
            // nulls.
            if ("null".equals(f[i]) || "".equals(f[i])) {
                f[i] = null;
            }
        }
        return f;
    }

    private static boolean isFontFile(String name) {
        // Lowercased first, so FONT.TTF counts.
        String n = name.toLowerCase();
        return n.endsWith(".ttf") || n.endsWith(".otf");
    }

    private static ContentValues row(String pkg, String appName, String fileName, String path) {
        ContentValues v = new ContentValues();
        v.put("pkgName", pkg);
        v.put("appName", appName);
        // The file name goes into the FontName column.
        v.put("FontName", fileName);
        v.put("path", path);
        return v;
    }

    private static void report(FontTaskMessage message, int code, String source, int count) {
        // With no handler, progress is dropped and the scan goes on.
        if (message.handler == null) {
            return;
        }
        FontTaskMessage progress = new FontTaskMessage();
        progress.source = source;
        // The count rides in the type field; package reports pass 0.
        progress.type = count;
        Message msg = message.handler.obtainMessage(0, progress);
        msg.arg1 = code;
        msg.sendToTarget();
    }
}
