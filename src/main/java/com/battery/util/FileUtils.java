/*
 * Static helpers for the file browser. init must run before isSdCardReady, which reads the root
 * that init records. The rest work from the path or name they are given, except shouldShowFile,
 * which also reads the shared FlagHolder setting.
 */
package com.battery.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.filebrowser.FileItem;
import app.filebrowser.FlagHolder;

/**
 * The file browser's helpers: which entries to list, their details, paths for the breadcrumbs,
 * and names, sizes and dates as shown.
 */
public class FileUtils {
    private static String storageRoot;

    /**
     * Notes where the primary storage is mounted.
     */
    public static void init() {
        storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * False before init has run, when the medium is not mounted, or when the recorded root is no
     * longer a directory.
     */
    public static boolean isSdCardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && storageRoot != null && new File(storageRoot).isDirectory();
    }

    /**
     * A folder or a plain file; devices, sockets and broken links are not.
     */
    public static boolean isNormalFile(String path) {
        File file = new File(path);
        return file.isDirectory() || file.isFile();
    }

    /**
     * Hidden entries show only while the "show hidden files" setting is on.
     */
    public static boolean shouldShowFile(String path) {
        return FlagHolder.getInstance().isEnabled() || !new File(path).isHidden();
    }

    /**
     * Fills a FileItem. A folder gets a count of the children that pass filter and, unless
     * showHidden is set, are not hidden; a file gets its length. A null filter lets every child
     * through.
     */
    public static FileItem getFileInfo(File file, FilenameFilter filter, boolean showHidden) {
        FileItem item = new FileItem();
        item.name = file.getName();
        item.directory = file.isDirectory();
        item.modified = file.lastModified();
        if (item.directory) {
            File[] children = file.listFiles(filter);
            // listFiles gives null for an unreadable folder, and childCount then stays 0.
            if (children != null) {
                for (File child : children) {
                    if (showHidden || !child.isHidden()) {
                        item.childCount++;
                    }
                }
            }
        } else {
            item.size = file.length();
        }
        return item;
    }

    /**
     * The path of each folder from the root down: "/a/b" gives "/", "/a" and "/a/b".
     */
    public static List<String> splitPath(String path) {
        List<String> paths = new ArrayList<String>();
        paths.add(File.separator);
        StringBuilder builder = new StringBuilder();
        // split leaves an empty part for the leading slash and for doubled slashes. Those parts
        // are skipped, so "//a" still gives "/" and "/a".
        for (String part : path.split(File.separator)) {
            if (!part.isEmpty()) {
                builder.append(File.separator).append(part);
                paths.add(builder.toString());
            }
        }
        return paths;
    }

    /**
     * The last part of the path, so "/a/b.txt" gives "b.txt". The root is returned whole, since
     * nothing follows its slash.
     */
    public static String getDisplayName(String path) {
        if (File.separator.equals(path)) {
            return path;
        }
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    public static String getExtension(String name) {
        // Text after the last dot: "a.tar.gz" gives "gz" and ".bashrc" gives "bashrc"; a name with
        // no dot has no extension.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getBaseName(String name) {
        // Text before the last dot: "a.tar.gz" gives "a.tar"; a name with no dot comes back whole.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static String formatDate(Context context, long time) {
        Date date = new Date(time);
        // Both parts follow the device's locale and its 12/24-hour setting, joined by a space.
        return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }

    public static String formatSize(long size) {
        if (size < 1024) {
            // Sizes under 1024 are shown in whole bytes with no decimal.
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB: 1536 gives 1.5 KB,
        // and anything larger than TB stays in TB with a bigger number.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark whatever the device language.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * The icon of the app in an APK file, or null when the file is not one.
     */
    public static Drawable getFileIcon(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        // Parses the file as an APK and gives null when it is not one.
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo app = info.applicationInfo;
        // The archive's ApplicationInfo has no source path, so both paths are pointed at the file
        // for loadIcon to read the icon from the APK itself.
        app.sourceDir = path;
        app.publicSourceDir = path;
        return app.loadIcon(pm);
    }
}
