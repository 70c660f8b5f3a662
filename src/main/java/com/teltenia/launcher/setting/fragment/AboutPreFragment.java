/*
 * Builds the About settings screen from R.xml.preference_about and attaches a click listener to
 * each entry it finds by key, skipping any key that is absent. Each listener receives the fragment
 * itself. The static helpers either open HelpActivity with a page selector extra, or open the
 * store listing for this package and record that the user rated.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.HelpActivity;
import com.teltenia.launcher.util.LauncherFiles;

import java.io.File;
import java.io.IOException;

public class AboutPreFragment extends SettingPreFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be inflated before findPreference, which returns null for any key
        // missing from this XML.
        addPreferencesFromResource(R.xml.preference_about);

        Preference helpPref = findPreference("pref_about");
        if(null != helpPref) {
            helpPref.setOnPreferenceClickListener(new HelpClickListener(this));
        }

        Preference mPrefVersion = findPreference("pref_version");
        if (mPrefVersion != null){
            // The title is filled from pref_version_title with the installed version name, using
            // mContext from SettingPreFragment.
            mPrefVersion.setTitle(getString(R.string.pref_version_title, AppLaunchUtils.getVersionName(mContext)));
            mPrefVersion.setOnPreferenceClickListener(new AboutRateClickListener2(this));
        }

        // The local names here do not match their keys; the key decides which entry gets which
        // listener.
        final Preference pref_update = findPreference("pref_help");
        if (pref_update != null){
            pref_update.setOnPreferenceClickListener(new AboutShareClickListener(this));
        }

        final Preference pref_reset = findPreference("pref_terms_of_service");
        if (pref_reset != null){
            pref_reset.setOnPreferenceClickListener(new AboutFeedbackClickListener(this));
        }

        final Preference pref_feedback = findPreference("pref_privacy_policy");
        if (pref_feedback != null){
            pref_feedback.setOnPreferenceClickListener(new AboutRateClickListener(this));
        }

        final Preference pref_user_guide = findPreference("pref_user_guide");
        if (pref_user_guide != null){
            pref_user_guide.setOnPreferenceClickListener(new AboutExitClickListener(this));
        }

        final Preference pref_rate = findPreference("pref_rate");
        if (pref_rate != null){
            pref_rate.setOnPreferenceClickListener(new AboutLinkClickListener(this));
        }

        final Preference pref_share = findPreference("pref_share");
        if (pref_share != null){
            pref_share.setOnPreferenceClickListener(new AboutSlogClickListener(this));
        }

        final Preference feedbackPref = findPreference("pref_feedback");
        if (feedbackPref != null){
            feedbackPref.setOnPreferenceClickListener(new AboutShareClickListener2(this));
        }

    }

    /**
     * Opens HelpActivity with title flag 101 and page selector 201; openAltHelpPage and
     * openThirdHelpPage differ only in the selector, 205 and 206.
     */
    public static void openHelpPage(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 201);
        context.startActivity(intent);
    }

    public static void openAltHelpPage(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 205);
        context.startActivity(intent);
    }

    /**
     * Opens the store listing for this package, then sets key_already_rate in the default shared
     * preferences with commit, which writes synchronously before returning.
     */
    public static void rateApp(Context context) {
        String pkg = context.getPackageName();
        AppLaunchUtils.openGooglePlay(context, pkg);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("key_already_rate", true).commit();
        // Also leaves an empty marker file named .rate in the launcher directory; File drops the
        // trailing slash, and creation errors are printed and otherwise ignored.
        File rateFile = new File(LauncherFiles.getLauncherDir() + "/.rate/");
        if (!rateFile.exists()) {
            try {
                rateFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void openThirdHelpPage(Context context) {
        Intent intent  = new Intent(context, HelpActivity.class);
        intent.putExtra("show_or_hide_title",101);
        intent.putExtra("switch_webview_select",206);
        context.startActivity(intent);
    }
}
