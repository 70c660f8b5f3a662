/*
 * Reloads the app list when a settings-change broadcast names the widget being edited. It ignores
 * a null intent, another action, or another widget id; a missing id reads as -1. Otherwise it
 * reloads the list with the true flag, hands the list to the layout helper, and rebuilds and
 * redraws the preview.
 */
package com.teltenia.kkwidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teltenia.kkwidget.freestyle.util.FreeStyleUtils;

class SettingChangeReceiver extends BroadcastReceiver {
    final FreeStyleSettingActivity owner;

    SettingChangeReceiver(FreeStyleSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        if (!TextUtils.equals(intent.getAction(), "com.teltenia.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE")) {
            return;
        }
        if (intent.getIntExtra("intent_widget_id", -1) != owner.widgetId) {
            return;
        }

        owner.appList = FreeStyleUtils.loadAppList(owner, owner.widgetId, true);
        owner.widgetStyle.setItems(owner.appList);

        owner.shapeView.populateViews();
        owner.shapeView.invalidate();
    }
}
