package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.CheckBoxPreference;

/**
 * The notification counters page: unread counts on the icons of the dialer, messages and
 * WhatsApp, and the page for more apps' counts. The missed-call and SMS switches are static, as
 * LauncherPrefs ticks them when an app for the count has been chosen.
 */
public class NotificationPreFragment extends SettingPreFragment {
    /** Id of the widget host that a picked counter widget is bound through. */
    static final int WIDGET_HOST_ID = 1110;

    public static CheckBoxPreference missedCallPref;
    public static CheckBoxPreference unreadSmsPref;
    CheckBoxPreference whatsappPref;
    AppWidgetHost widgetHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_notification);
        missedCallPref = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
        unreadSmsPref = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
        whatsappPref = (CheckBoxPreference) findPreference("pref_more_unread_whatsapp_count");
        Preference moreApps = findPreference("pref_more_apps_count");
        if (moreApps != null) {
            moreApps.setOnPreferenceClickListener(new MoreAppsCountClickListener(this));
        }
    }

    /** Makes the widget host on first use. */
    void bindWidgetHost() {
        if (widgetHost == null) {
            widgetHost = new AppWidgetHost(mContext.getApplicationContext(), WIDGET_HOST_ID);
        }
    }

    /** A widget pick that was not completed gives its id back. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1110 && resultCode != Activity.RESULT_OK && data != null && widgetHost != null) {
            int id = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            if (id != -1) {
                widgetHost.deleteAppWidgetId(id);
            }
        }
    }
}
