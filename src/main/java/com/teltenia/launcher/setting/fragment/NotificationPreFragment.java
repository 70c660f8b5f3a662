/*
 * Builds the notification counters page and routes its three switches to one shared change
 * listener, while the dialogs that ask for access or for a widget all go through showCountDialog.
 * On Android 4.3 and later the WhatsApp count asks for notification access; earlier it asks the
 * user to pick the WhatsApp widget. The pick comes back in onActivityResult, which keeps the
 * widget id in LauncherPrefs or, when the pick failed, gives the id back through the lazily made
 * AppWidgetHost.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.CheckBoxPreference;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import lib.dialogs.core.Dialog2;
import lib.dialogs.core.DialogBuilder;
import lib.dialogs.core.DownloadListener;
import lib.dialogs.core.Theme;

/**
 * The notification counters page: unread counts on the icons of the dialer, messages and
 * WhatsApp, and the page for more apps' counts. The missed-call and SMS switches are static, as
 * LauncherPrefs ticks them when an app for the count has been chosen.
 */
public class NotificationPreFragment extends SettingPreFragment {
    /** Id of the widget host that a picked counter widget is bound through. */
    static final int WIDGET_HOST_ID = 1110;

    /**
     * Static, so code outside the page can reach these boxes; every onCreate points them at the
     * newest page's preferences.
     */
    public static CheckBoxPreference missedCallPref;
    public static CheckBoxPreference unreadSmsPref;
    CheckBoxPreference whatsappPref;
    AppWidgetHost widgetHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_notification);
        // The three boxes are cast and used without null checks, so preference_notification must
        // declare all three keys as CheckBoxPreference.
        missedCallPref = (CheckBoxPreference) findPreference("pref_more_missed_call_count");
        unreadSmsPref = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
        whatsappPref = (CheckBoxPreference) findPreference("pref_more_unread_whatsapp_count");
        // One listener instance serves all three boxes.
        NotificationCountChangeListener countListener = new NotificationCountChangeListener(this);
        missedCallPref.setOnPreferenceChangeListener(countListener);
        unreadSmsPref.setOnPreferenceChangeListener(countListener);
        whatsappPref.setOnPreferenceChangeListener(countListener);
        Preference moreApps = findPreference("pref_more_apps_count");
        // The more-apps entry is optional in the XML, so it is checked for null.
        if (moreApps != null) {
            moreApps.setOnPreferenceClickListener(new MoreAppsCountClickListener(this));
        }
    }

    /**
     * Asks for notification access for the missed-call or SMS count; however the dialog closes,
     * its switch shows the stored state again.
     */
    void showAccessDialog(boolean missedCalls) {
        // The cast gives both arms of the conditional the common type OnDismissListener. The
        // missed-call and SMS cases each get their own dismiss listener.
        showCountDialog(missedCalls ? R.string.pref_more_missed_call_count_title : R.string.pref_more_unread_sms_count_title,
                R.string.pref_notices_dialog_content, new NotificationSettingsDialogCallback(this),
                missedCalls ? (DialogInterface.OnDismissListener) new NotificationDismissListener(this)
                        : new NotificationSecondDismissListener(this));
    }

    /**
     * The WhatsApp count needs notification access, or before Android 4.3 the WhatsApp widget it
     * is read from; backing out of the dialog unticks the counter.
     */
    void showWhatsappDialog() {
        Dialog2 dialog = FeatureFlags.isAtLeastJbMr2
                ? showCountDialog(R.string.pref_more_unread_whatsapp_count_title, R.string.pref_notices_dialog_content,
                        new NotificationAccessDialogCallback(this), null)
                : showCountDialog(R.string.pref_more_unread_whatsapp_count_title, R.string.pref_more_unread_whatsapp_widget_content,
                        new WidgetPickListener(this), null);
        // showCountDialog takes only a dismiss listener, and null is passed here, so the cancel
        // handling is set on the dialog it returns.
        dialog.setOnCancelListener(new NotificationCancelListener(this));
    }

    private Dialog2 showCountDialog(int title, int content, DownloadListener callback,
                                    DialogInterface.OnDismissListener dismissListener) {
        // cancelable(true) lets the back key or a tap outside close the dialog, and that fires the
        // cancel listener set in showWhatsappDialog.
        return new DialogBuilder(getActivity()).theme(Theme.LIGHT).title(title).content(content)
                .positiveText(R.string.go_to_set).cancelable(true).callback(callback)
                .dismissListener(dismissListener).show();
    }

    /** Makes the widget host on first use. */
    void bindWidgetHost() {
        if (widgetHost == null) {
            // The host is built on the application context, so it does not hold the activity.
            // Later calls reuse this one host.
            widgetHost = new AppWidgetHost(mContext.getApplicationContext(), WIDGET_HOST_ID);
        }
    }

    /**
     * The picked WhatsApp widget's id is kept for its count; a pick that was not completed gives
     * its id back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 stands for no widget: either there is no result intent or it has no id extra.
        int id = data == null ? -1 : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // The pick must be started with request code 1110, the same number as WIDGET_HOST_ID.
        if (requestCode == 1110 && id != -1) {
            if (resultCode == Activity.RESULT_OK) {
                LauncherPrefs.setUnreadWhatsappId(mContext, id);
            } else if (widgetHost != null) {
                // Skipped when bindWidgetHost has not run on this instance.
                widgetHost.deleteAppWidgetId(id);
            }
        }
    }
}
