/*
 * When the dialog's positive action fires, this listener allocates a new widget ID from the
 * fragment's widget host. It then starts the system widget picker for a result, under request code
 * 1110, with that ID attached.
 */
package com.teltenia.launcher.setting.fragment;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import lib.dialogs.core.DownloadListener;
import lib.dialogs.core.Dialog2;

class WidgetPickListener extends DownloadListener {
    final NotificationPreFragment fragment;

    WidgetPickListener(NotificationPreFragment fragment0) {
        fragment = fragment0;
    }

    @Override
    public void onPositive(Dialog2 dialog) {
        Intent intent = new Intent();
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_PICK);
        // This call comes before allocateAppWidgetId, which reads fragment.widgetHost, so the ID
        // is allocated after the fragment's host step has run.
        fragment.bindWidgetHost();
        int allocateAppWidgetId = fragment.widgetHost.allocateAppWidgetId();
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, allocateAppWidgetId);
        fragment.startActivityForResult(intent, 1110);
    }
}
