/*
 * Background task that does no background work and uses its completion, on the UI thread, to build
 * the store screen. onPostExecute finds the toolbar and tab host, adds the THEME and WALLPAPER
 * tabs, and wires the radio buttons to TabCheckListener. It then checks the initial tab from the
 * launching intent. Both listeners keep this task to reach the activity's fields, so those fields
 * are assigned here before any click or check can fire.
 */
package com.teltenia.launcher.theme.store;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.teltenia.launcher.coom.R;

class StoreInitTask extends AsyncTask {

    final KKStoreTabHostActivity activity;

    @Override
    protected void onPostExecute(Object bool) {
        super.onPostExecute((Boolean) bool);
        this.activity.toolbar = (Toolbar) this.activity.findViewById(R.id.toolbar);
        this.activity.toolbar.setOnClickListener(new TapCounterListener(this));
        this.activity.tabHost = this.activity.getTabHost();
        this.activity.tabHost.getTabWidget().setStripEnabled(false);
        this.activity.tabHost.addTab(this.activity.tabHost.newTabSpec("THEME").setIndicator("THEME")
                .setContent(new Intent(this.activity, ThemeTabActivity.class)));
        this.activity.tabHost.addTab(
                this.activity.tabHost.newTabSpec("WALLPAPER").setIndicator("WALLPAPER")
                        .setContent(new Intent(this.activity, WallpaperTabActivity.class)));
        this.activity.tabGroup = (RadioGroup) this.activity.findViewById(R.id.radio_group);
        this.activity.tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        KKStoreTabHostActivity.scaleTabIcons(this.activity);
        // Only the extra value WALLPAPER opens the wallpaper tab; a missing intent, a missing
        // extra or any other value falls through to the theme tab.
        this.activity.currentTab = this.activity.getIntent() != null
                ? this.activity.getIntent().getStringExtra("EXTRA_TAB_STRING") : null;
        if (this.activity.currentTab != null && TextUtils.equals(this.activity.currentTab, "WALLPAPER")) {
            // The listener is already set, so when the checked id changes this check also runs
            // TabCheckListener, which switches the tab host to the matching tag.
            this.activity.tabGroup.check(R.id.wallpaper_tab);
            this.activity.toolbar.setTitle(R.string.play_wallpaper_tab_title);
        }
        else {
            this.activity.tabGroup.check(R.id.theme_tab);
            this.activity.toolbar.setTitle(R.string.play_theme_tab_title);
        }
    }

    @Override
    protected Object doInBackground(Object[] integers) {
        return false;
    }

    StoreInitTask(KKStoreTabHostActivity activity) {
        this.activity = activity;
    }
}
