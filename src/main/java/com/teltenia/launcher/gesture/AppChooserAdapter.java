/*
 * Builds the rows for the chooser list in one of three ways: a filtered, collator-sorted copy of
 * the launcher's all-apps list; the activities that resolve the given intent, sorted by label; or
 * a fixed set of launcher action entries, each tagged with a numeric action type. When
 * showShortcuts is set, position 0 is a synthetic "do nothing" row that is not stored in items.
 * Every position-based method therefore subtracts one from the position before indexing items.
 * getView binds each row's title and icon, and getIntentForPosition copies the chooser's intent
 * and points it at the chosen row's component.
 */
package com.teltenia.launcher.gesture;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.LauncherAppState;
import com.teltenia.launcher.Launcher;
import com.teltenia.launcher.LauncherModel;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.list.FaqWebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class AppChooserAdapter extends BaseAdapter {
    final AppChooserActivity chooser;
    private Intent intent;
    /**
     * Also shifts every position by one, because row 0 then becomes the default row.
     */
    boolean showShortcuts;
    private PackageManager packageManager;
    /**
     * Raw list whose elements are AppInfo; each accessor casts the elements back to AppInfo.
     */
    ArrayList items;
    private boolean useKkLayout = false;

    AppChooserAdapter(AppChooserActivity activity, Intent intent, boolean showShortcuts, boolean useAllApps, boolean useKkLayout, FaqWebViewClient ignored) {
        this.chooser = activity;
        this.intent = intent;
        this.packageManager = activity.context.getPackageManager();
        this.showShortcuts = showShortcuts;
        this.useKkLayout = useKkLayout;
        this.items = new ArrayList();
        ResolveInfo info;
        if (!this.showShortcuts) {
            if (useAllApps) {
                LauncherAppState appState = LauncherAppState.getInstance();
                // The all-apps branch takes its items from the launcher model rather than from
                // queryIntentActivities, and then filters them in place.
                this.items = (ArrayList)appState.getModel().allAppsList.data.clone();
                Launcher.filterAppList(activity.context, this.items);
                Collections.sort(this.items, LauncherModel.getCollatorComparator());
            } else {
                Iterator iterator = this.packageManager.queryIntentActivities(intent, 0).iterator();

                while(iterator.hasNext()) {
                    info = (ResolveInfo)iterator.next();
                    AppInfo appInfo = new AppInfo();
                    // Resolved icons go through FeatureFlags.createIconBitmap, so these rows carry
                    // a bitmap like the all-apps rows do.
                    appInfo.iconBitmap = FeatureFlags.createIconBitmap(info.loadIcon(this.packageManager), activity.context);
                    appInfo.title = info.loadLabel(this.packageManager);
                    // The component comes from the resolved activity, so getIntentForPosition can
                    // later target exactly this activity.
                    appInfo.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                    this.items.add(appInfo);
                }

                // This sort uses plain String ordering of titles, not the collator used for the
                // all-apps branch, so the two lists can order names differently.
                Collections.sort(this.items, new AppLabelComparator(this, activity));
            }
        } else {
            // The third argument becomes actionType. Rows appear in the order they are added here
            // and are not sorted, so the action numbers are not sequential down the list.
            this.addShortcut(R.drawable.action_open_hide_app, R.string.shortcut_open_hide_apps, 15);
            int sdkVersion = Build.VERSION.SDK_INT;
            this.addShortcut(R.drawable.action_open_cover_widget, R.string.kk_action_open_cover_widget, 14);

            this.addShortcut(R.drawable.action_all_app, R.string.shortcut_appdrawer, 4);
            this.addShortcut(R.drawable.action_system_setting, R.string.shortcut_system_settings, 2);
            this.addShortcut(R.drawable.action_edit_mode, R.string.shortcut_edit_mode, 8);
            this.addShortcut(R.drawable.action_toggle_notification_bar, R.string.shortcut_toggle_notificationbar, 10);
            this.addShortcut(R.drawable.action_expand_notification_bar, R.string.shortcut_expand_notificationbar, 1);
            this.addShortcut(R.drawable.action_recent_apps, R.string.shortcut_recent_apps, 9);
            this.addShortcut(R.drawable.action_default_screen, R.string.shortcut_default_page, 5);
            this.addShortcut(R.drawable.action_search, R.string.shortcut_search, 11);
            this.addShortcut(R.drawable.action_voice, R.string.shortcut_voice, 12);
            this.addShortcut(R.drawable.action_menu, R.string.shortcut_kk_menu, 13);
            this.addShortcut(R.drawable.action_launcher_setting, R.string.shortcut_settings, 3);
        }

    }

    /**
     * Action entries carry only an icon, a title and actionType; no componentName is set here.
     */
    private void addShortcut(int iconRes, int titleRes, int actionId) {
        AppInfo shortcut = new AppInfo();
        shortcut.iconBitmap = FeatureFlags.createIconBitmap(this.chooser.context.getResources().getDrawable(iconRes), this.chooser.context);
        shortcut.title = this.chooser.context.getResources().getString(titleRes);
        shortcut.actionType = actionId;
        this.items.add(shortcut);
    }

    /**
     * Returns null for the default row. For example, with showShortcuts true, position 3 maps to
     * items index 2, and a copy of the chooser intent is aimed at that entry's component.
     */
    public Intent getIntentForPosition(int position) {
        return this.showShortcuts && position == 0 ? null : (new Intent(this.intent)).setComponent(((AppInfo)this.items.get(position - (this.showShortcuts ? 1 : 0))).componentName);
    }

    @Override
    public int getCount() {
        // Adds one for the default row. For example, 13 action entries give a count of 14.
        return this.items.size() + (this.showShortcuts ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the default row, so callers must check for null before casting.
        return this.showShortcuts && position == 0 ? null : this.items.get(position - (this.showShortcuts ? 1 : 0));
    }

    @Override
    public long getItemId(int position) {
        long itemId;
        try {
            // Uses -1 for the default row and otherwise the component's hash. If the lookup
            // throws, for example for an entry without a component, the id falls back to the
            // position itself.
            itemId = this.showShortcuts && position == 0 ? -1L : (long)((AppInfo)this.items.get(position - (this.showShortcuts ? 1 : 0))).componentName.hashCode();
        } catch (Exception e) {
            return (long)position;
        }

        return itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is. This works because useKkLayout is fixed for the
        // adapter's lifetime, so every row uses the same layout.
        View v = convertView;
        if (convertView == null) {
            if(this.useKkLayout) {
                v = LayoutInflater.from(this.chooser.context).inflate(R.layout.list_item_intent_kkshortcut, parent, false);
            } else {
                v = LayoutInflater.from(this.chooser.context).inflate(R.layout.list_item_intent, parent, false);
            }

        }

        // The default row is drawn from fixed resources, since it has no AppInfo behind it.
        if (this.showShortcuts && position == 0) {
            ((TextView)v.findViewById(android.R.id.text1)).setText(this.chooser.getString(R.string.pref_guesture_action_default));
            ((ImageView)v.findViewById(android.R.id.icon)).setImageResource(R.drawable.action_do_nothing);
        } else {
            AppInfo appInfo = (AppInfo)this.items.get(position - (this.showShortcuts ? 1 : 0));
            ((TextView)v.findViewById(android.R.id.text1)).setText(appInfo.title);
            // The KK layout shows the stored bitmap at once. The other layout hands the bitmap to
            // IconLoadTask, which trims it off the UI thread and sets it when done.
            if(this.useKkLayout) {
                ImageView image = (ImageView)v.findViewById(android.R.id.icon);
                image.setImageDrawable(new BitmapDrawable(appInfo.iconBitmap));
            } else {
                (new IconLoadTask((ImageView)v.findViewById(android.R.id.icon))).execute(new Bitmap[]{appInfo.iconBitmap});
            }
        }

        return v;
    }
}
