/*
 * Asks the user to confirm applying an icon theme from another package. onCreate reads the package
 * name and label from intent extras, resolves a missing label through PackageManager and shows a
 * dialog whose buttons go to listener classes. scheduleApply posts the apply work to a Handler,
 * and applyWallpaperFromPackage sets a wallpaper named by the theme package's own resources. On
 * destroy the activity ends its own process.
 */
package com.teltenia.launcher.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;
import stats.tracking.events.ActivityTracker;

public class IconThemeApplyActivity extends Activity {

    AlertDialog.Builder builder;
    String packageName;
    String appLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {
            packageName = intent.getStringExtra("com.teltenia.launcher.theme.EXTRA_PKG");
            appLabel = intent.getStringExtra("com.teltenia.launcher.theme.EXTRA_NAME");
            // A label extra takes precedence; otherwise the installed app's label is looked up,
            // and an unknown package leaves the label null.
            if (null == appLabel && null != packageName) {
                PackageManager packageManager = getPackageManager();
                ApplicationInfo info = null;
                try {
                    info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    appLabel = packageManager.getApplicationLabel(info).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The fallback to empty text keeps "null" out of the formatted dialog message.
            if (null == appLabel) {
                appLabel = "";
            }
            intent.getStringExtra("com.teltenia.launcher.theme.EXTRA_STYLE");
        }

        builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.icon_theme_apply_dialog_title);
        builder.setMessage(getString(R.string.icon_theme_apply_dialog_msg, appLabel));
        builder.setNegativeButton(R.string.cancel, new FinishOnClickListener(this));
        builder.setPositiveButton(R.string.confirm, new ApplyIconThemeClickListener(this));
        builder.show();
    }

    /**
     * Uses two lookups: the string resource theme_wallpaper in the theme package names a drawable
     * in that same package, which becomes the wallpaper. getIdentifier returns 0 for a missing
     * name, so either missing resource skips the wallpaper; any exception is printed and ignored.
     */
    final void applyWallpaperFromPackage(final String packageName) {
        try {
            Context context = createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            Resources themeResources = context.getResources();
            int wallpaperNameResId = themeResources.getIdentifier("theme_wallpaper", "string", packageName);
            if (wallpaperNameResId > 0) {
                String wallpaperName = themeResources.getString(wallpaperNameResId);
                int resId = themeResources.getIdentifier(wallpaperName, "drawable", packageName);
                if (resId > 0) {
                    AppLaunchUtils.setWallpaperFromResource(LauncherApplication.getAppContext(), themeResources, resId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void scheduleApply() {
        // Nothing is posted without a package; the Handler binds to the calling thread's looper,
        // so the runnable runs later on that thread.
        if (packageName != null) {
            new Handler().post(new ApplyIconThemeRunnable(this));
        }
    }

    @Override
    protected void onDestroy() {
        Process.killProcess(Process.myPid());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onResume(this);
    }
}
