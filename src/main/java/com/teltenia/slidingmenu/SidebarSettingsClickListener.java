/*
 * Handles a click on the sidebar settings icon. It sends message 4097 through the container, opens
 * the settings screen with the "Sidebar" tag, and logs an analytics event.
 */
package com.teltenia.slidingmenu;

import android.content.Context;
import android.view.View;

import stats.tracking.events.Analytics;
import com.teltenia.launcher.setting.pref.SettingsActivity;

/**
 * 处理设置图标的点击
 **/
class SidebarSettingsClickListener implements View.OnClickListener {
    final SidebarSettingsContainerView container;
    final Context context;

    SidebarSettingsClickListener(SidebarSettingsContainerView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Sent before launching; QuickSettingsPanel sends the same code after opening a system
        // settings screen.
        container.sendMessage(4097);
        try {
            // A launch failure is swallowed, so the event below is still logged.
            SettingsActivity.startSettingsWithFragment(context, "Sidebar");
        } catch (Exception e) {
        }
        Analytics.onEvent(container.context, "Sidebar", "Sidebar_setting");
    }
}
