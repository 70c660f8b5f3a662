/*
 * Runs the two-page kid zone setup, a ViewPager whose first page is a grid of the chosen apps and
 * whose second holds buttons to the config screen and into the kid zone. The chosen apps are kept
 * as one string under kidzone_apps in the Kids_Zone prefs. loadApps resolves that string to
 * installed activities, and the grid's last cell opens ChoseAppsActivity; its result is written
 * back to the prefs and loaded again. Tab clicks and page swipes both end in updateTabs, which
 * keeps currentPage in step with the selected tab.
 */
package com.teltenia.kidzone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.ChoseAppsActivity;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.slidingmenu.AppPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Kid zone settings in two tabs: the apps the child may use (the last cell adds more), and the
 * options (time and network, enter the kid zone).
 */
public class KidzoneSettingActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * This request code links the picker's result in onActivityResult to the launch made from
     * onItemClick.
     */
    static final int REQUEST_SELECT_APPS = 70;
    ViewPager pager;
    /**
     * This is the index of the page whose tab is selected, and TabSyncListener reads it as the old
     * page to clear.
     */
    int currentPage;
    private TextView[] tabs;
    private GridView grid;
    /**
     * The list is rebuilt by loadApps, and its size is also the grid position of the add cell
     * checked in onItemClick.
     */
    private List apps = new ArrayList();

    public static void start(Context context) {
        Intent intent = new Intent(context, KidzoneSettingActivity.class);
        // NEW_TASK lets start be called from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The chosen apps, as a "package/class;" list. */
    static String getSelectedApps(Context context) {
        return NetworkToggles.prefs(context).getString("kidzone_apps", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidzone_setting_activity);
        pager = (ViewPager) findViewById(R.id.kidzone_setting_pager);
        tabs = new TextView[] {(TextView) findViewById(R.id.kidzone_tab_apps),
                (TextView) findViewById(R.id.kidzone_tab_options)};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab listener is given its index in tabs, which matches the order the pages are
            // added below: apps first, options second.
            tabs[i].setOnClickListener(new PageSelectClickListener(this, i));
        }
        // The pages are inflated with no parent, and the pager gets them in the order of the pages
        // list.
        View appsPage = getLayoutInflater().inflate(R.layout.kidzone_setting_apps_page, null);
        grid = (GridView) appsPage.findViewById(R.id.kidzone_setting_apps_grid);
        grid.setOnItemClickListener(this);
        View optionsPage = getLayoutInflater().inflate(R.layout.kidzone_setting_options_page, null);
        optionsPage.findViewById(R.id.kidzone_open_config).setOnClickListener(new OpenConfigListener(this));
        optionsPage.findViewById(R.id.kidzone_enter).setOnClickListener(new EnterListener(this));
        ArrayList pages = new ArrayList();
        pages.add(appsPage);
        pages.add(optionsPage);
        pager.setAdapter(new AppPagerAdapter(pages));
        pager.addOnPageChangeListener(new TabSyncListener(this));
        // Passing 0 for both pages clears tab 0 and then sets it, so the first tab starts selected
        // even though no page change has happened yet.
        updateTabs(0, 0);
        loadApps();
    }

    /** Marks the tab of the new page selected and the old one not. */
    void updateTabs(int newPage, int oldPage) {
        // The order matters when both pages are the same: clearing first and setting second leaves
        // that tab selected.
        tabs[oldPage].setSelected(false);
        tabs[newPage].setSelected(true);
        currentPage = newPage;
    }

    /**
     * Each resolved activity becomes an AppInfo with its label, class name, package and icon. The
     * list is then sorted by AppInfo's natural order and bound through a new adapter.
     */
    private void loadApps() {
        // The list is cleared first so a reload after the picker does not keep the old entries
        // next to the new ones.
        apps.clear();
        for (Object o : AppLaunchUtils.resolveInstalledActivities(this, getSelectedApps(this))) {
            ResolveInfo info = (ResolveInfo) o;
            apps.add(new AppInfo(info.loadLabel(getPackageManager()).toString(), info.activityInfo.name,
                    info.activityInfo.packageName, null, info.loadIcon(getPackageManager()), true, false));
        }
        Collections.sort(apps);
        grid.setAdapter(new AppSelectAdapter(this, apps, true));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the add cell (the last one) reacts: it opens the app picker on the current choice.
        if (position == apps.size()) {
            ChoseAppsActivity.startForResult(this, getSelectedApps(this),
                    getString(R.string.kidzone_select_apps), REQUEST_SELECT_APPS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves the stored choice as it was and skips
        // the reload.
        if (requestCode == REQUEST_SELECT_APPS && resultCode == RESULT_OK && data != null) {
            String selected = data.getStringExtra("intent_key_apps");
            // A null extra is stored as an empty string, the same value getSelectedApps returns
            // when nothing is stored. commit writes synchronously, so loadApps reads the new value
            // back.
            NetworkToggles.prefs(this).edit().putString("kidzone_apps", selected == null ? "" : selected).commit();
            loadApps();
        }
    }

    /** Keeps the tabs in step when the pages are swiped. */
    static class TabSyncListener extends ViewPager.SimpleOnPageChangeListener {
        final KidzoneSettingActivity activity;

        TabSyncListener(KidzoneSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // currentPage still holds the page from before the swipe, so its tab is the one
            // cleared.
            activity.updateTabs(position, activity.currentPage);
        }
    }

    static class OpenConfigListener implements View.OnClickListener {
        final KidzoneSettingActivity activity;

        OpenConfigListener(KidzoneSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, KidzoneConfigActivity.class));
        }
    }

    static class EnterListener implements View.OnClickListener {
        final KidzoneSettingActivity activity;

        EnterListener(KidzoneSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The settings screen finishes once the kid zone has been started, so it no longer
            // stays on the back stack.
            KidZoneActivity.start(activity);
            activity.finish();
        }
    }
}
