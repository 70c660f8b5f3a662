/*
 * onCreate parses the stored badge app string into checkedPackages. It then queries every launcher
 * activity, builds an AppInfo with icon, label and component for each, sorts them and hands them
 * to BadgeAdapter. checkedPackages is package-visible, and both BadgeAdapter and
 * MoreAppsFinishListener receive this activity.
 */
package com.teltenia.launcher.setting;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Picks the apps whose notification count shows as a badge. Every launchable app gets a row with
 * a checkbox; apps already picked are listed first.
 */
public class MoreAppsCountActivity extends Activity {
    /**
     * A mutable ArrayList copy, not the fixed-size Arrays.asList view, so entries can be added and
     * removed.
     */
    List checkedPackages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps_count);
        // Stored as "a.b;c.d;"; split drops the trailing empty token.
        String stored = LauncherPrefs.getShowBadgeApp(this);
        // E.g. "a.b;c.d;" becomes [a.b, c.d]; null or "" gives an empty list, because
        // TextUtils.isEmpty covers both.
        checkedPackages = TextUtils.isEmpty(stored) ? new ArrayList() : new ArrayList(Arrays.asList(stored.split(";")));

        PackageManager packageManager = getPackageManager();
        Intent launchable = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList apps = new ArrayList();
        // One entry per launcher activity, so an app with two launcher activities gets two rows.
        for (ResolveInfo info : packageManager.queryIntentActivities(launchable, 0)) {
            AppInfo appInfo = new AppInfo();
            // Icons and labels for every app load synchronously here in onCreate.
            appInfo.iconBitmap = FeatureFlags.createIconBitmap(info.loadIcon(packageManager), this);
            appInfo.title = info.loadLabel(packageManager);
            appInfo.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            apps.add(appInfo);
        }
        // Sorted before the adapter is created, so the adapter gets the ordered list.
        Collections.sort(apps, new AppNameComparator(this));

        RecyclerView list = (RecyclerView) findViewById(R.id.more_apps_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BadgeAdapter(this, apps));
        findViewById(R.id.more_apps_done).setOnClickListener(new MoreAppsFinishListener(this));
    }
}
