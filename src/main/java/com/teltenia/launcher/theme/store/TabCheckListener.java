/*
 * Keeps the tab host and toolbar title in step with the store's radio buttons, reaching the
 * activity through the StoreInitTask that created it. Each known button sets its title, selects
 * the tab whose tag StoreInitTask registered, and calls updateMenu with false; ids of other
 * buttons are ignored.
 */
package com.teltenia.launcher.theme.store;

import android.widget.RadioGroup;

import com.teltenia.launcher.coom.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final StoreInitTask host;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        switch (checkId) {
            case R.id.theme_tab: {
                host.activity.toolbar.setTitle(R.string.play_theme_tab_title);
                host.activity.tabHost.setCurrentTabByTag("THEME");
                KKStoreTabHostActivity.updateMenu(host.activity, false);
                break;
            }
            case R.id.wallpaper_tab: {
                this.host.activity.toolbar.setTitle(R.string.play_wallpaper_tab_title);
                this.host.activity.tabHost.setCurrentTabByTag("WALLPAPER");
                KKStoreTabHostActivity.updateMenu(host.activity, false);
                break;
            }
            default: {
                return;
            }
        }
    }

    TabCheckListener(StoreInitTask task) {
        this.host = task;
    }
}
