/*
 * Static Android helpers grouped in one class. shouldUpdateNews decides whether a stored
 * "news_time" preference is old enough to refresh. writeFile, both readFile methods and
 * createExternalFile handle files in a "/KKSearch/" directory on external storage.
 * setStatusBarColor colors the system bars by API level, and startActivitySafely and openUrl
 * launch intents. All of these methods catch their own exceptions and report failure only through
 * a false, null or empty result, or by doing nothing.
 */
package com.example.search.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {
    /**
     * Returns true when the day, month, year or hour of now differs from the stored time, or when
     * now is more than 30 minutes later within the same hour. For example, stored 10:05 and now
     * 10:40 gives 35 > 30, so true; now 10:20 gives 15, so false. The method only reads
     * "news_time" and never writes it, so callers must store the new time after updating. A
     * missing preference uses the default string, and any parse error returns false.
     */
    public static boolean shouldUpdateNews(Context context) {
        // The pattern must match the stored string's layout, because both are split on " ", then
        // on "-" and ":".
        String timeCur = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        String timeHis = PreferenceManager.getDefaultSharedPreferences(context).getString("news_time", "2017-01-01 00:00:00");
        try {
            String[] strCurs = timeCur.split(" ");
            String[] strHis = timeHis.split(" ");
            String[] strCurDates = strCurs[0].split("-");
            String[] strHisDates = strHis[0].split("-");
            // Compares year, month and day in turn; the first part that differs ends the check
            // with true.
            for (int i = 0; i < strCurDates.length; i++) {
                if (Integer.parseInt(strCurDates[i]) != Integer.parseInt(strHisDates[i])) {
                    return true;
                }
            }
            String[] strCurTimes = strCurs[1].split(":");
            String[] strHisTimes = strHis[1].split(":");
            if (Integer.parseInt(strCurTimes[0]) != Integer.parseInt(strHisTimes[0])) {
                return true;
            }
            // Only a forward gap over 30 counts; an equal or earlier minute in the same hour falls
            // through to false.
            if (Integer.parseInt(strCurTimes[1]) - Integer.parseInt(strHisTimes[1]) > 30) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Replaces the whole content of the named file in the external "/KKSearch/" directory with
     * str. Nothing happens if the file can't be obtained.
     */
    public static void writeFile(String str, String fileName) {
        File file = createExternalFile("/KKSearch/", fileName);
        if (file != null) {
            readFile(file);
            FileOutputStream out = null;
            BufferedWriter bufferwriter = null;
            try {
                StringBuffer sb = new StringBuffer();
                sb.append(str);
                // A FileOutputStream opened without append truncates the file, so earlier content
                // is lost.
                out = new FileOutputStream(file);
                bufferwriter = new BufferedWriter(new OutputStreamWriter(out));
                bufferwriter.write(sb.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // The writer is closed first so its buffered text is flushed into the stream
                    // before the stream itself is closed.
                    if (bufferwriter != null) {
                        bufferwriter.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Below API 19 this does nothing. From API 19 to 20 it makes the status bar translucent,
     * pushes the first content child down by the status bar height, and puts a colored view of
     * that height on top. From API 21 it sets the same color on both the status bar and the
     * navigation bar.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 19 && i < 21) {
            try {
                Window window = activity.getWindow();
                ViewGroup content = (ViewGroup) activity.findViewById(16908290);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int statusBarHeight = 0;
                try {
                    // The height is looked up by resource name and stays 0 when the resource is
                    // missing.
                    int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resId > 0) {
                        statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View firstChild = content.getChildAt(0);
                if (firstChild != null) {
                    // A non-FrameLayout params type fails the cast, and the outer catch ends the
                    // whole method.
                    FrameLayout.LayoutParams firstChildParams = (FrameLayout.LayoutParams) firstChild.getLayoutParams();
                    // The margin is applied only if params exist, the margin is still below the
                    // bar height, and the child is not itself a bar-height view from an earlier
                    // call. This keeps repeated calls from adding the margin twice.
                    if (!(firstChildParams == null || firstChildParams.topMargin >= statusBarHeight || firstChildParams.height == statusBarHeight)) {
                        ViewCompat.setFitsSystemWindows(firstChild, false);
                        firstChildParams.topMargin = statusBarHeight;
                        firstChild.setLayoutParams(firstChildParams);
                    }
                }
                // Child 0 is read again: if it already has exactly the bar height, it is a mask
                // from an earlier call and is only recolored; otherwise a new mask is inserted.
                View _statusBar = content.getChildAt(0);
                if (_statusBar == null || _statusBar.getLayoutParams() == null || _statusBar.getLayoutParams().height != statusBarHeight) {
                    View statusBarMask = new View(activity);
                    // A width of -1 is MATCH_PARENT, so the mask spans the full width.
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, statusBarHeight);
                    statusBarMask.setBackgroundColor(color);
                    // Index 0 places the mask before all existing content children.
                    content.addView(statusBarMask, 0, lp);
                    return;
                }
                _statusBar.setBackgroundColor(color);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            try {
                Window window2 = activity.getWindow();
                window2.clearFlags(201326592);
                window2.addFlags(Integer.MIN_VALUE);
                window2.setStatusBarColor(color);
                window2.setNavigationBarColor(color);
            } catch (Exception | NoSuchMethodError e3) {
            }
        }
    }

    /**
     * Returns the file at external storage root + dirName + fileName, creating the directory and
     * an empty file when absent. It returns null if storage is not "mounted" or if creation
     * throws. dirName must start and end with a separator, since the parts are joined directly.
     * mkdir creates only the last directory level.
     */
    public static File createExternalFile(String dirName, String fileName) {
        try {
            if (!TextUtils.equals(Environment.getExternalStorageState(), "mounted")) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory());
            sb.append(dirName);
            File dirFile = new File(sb.toString());
            sb.append(fileName);
            File file = new File(sb.toString());
            try {
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                return file;
            } catch (SecurityException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e2) {
                e2.printStackTrace();
                return null;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Joins all lines with their line breaks removed, so "a\nb" reads as "ab". After an
     * IOException it returns whatever was read before the failure.
     */
    private static String readFile(File file) {
        StringBuffer stringbuffer = new StringBuffer();
        BufferedReader bufferReader = null;
        FileInputStream in = null;
        try {
            String data;
            in = new FileInputStream(file);
            bufferReader = new BufferedReader(new InputStreamReader(in));
            while ((data = bufferReader.readLine()) != null) {
                stringbuffer.append(data);
            }
        } catch (IOException e3) {
            e3.printStackTrace();
        } finally {
            try {
                if (bufferReader != null) {
                    bufferReader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringbuffer.toString();
    }

    /**
     * Because createExternalFile creates missing files, asking for an absent name leaves an empty
     * file behind and returns "". It returns null only when storage is unavailable or creation
     * fails.
     */
    public static String readFile(String strPathName) {
        File file = createExternalFile("/KKSearch/", strPathName);
        if (file != null) {
            return readFile(file);
        }
        return null;
    }

    /**
     * Any failure to start the activity, such as no matching activity, is printed and swallowed,
     * so the caller gets no signal.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens url with an ACTION_VIEW intent; a bad URL or no handler is printed and ignored.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
