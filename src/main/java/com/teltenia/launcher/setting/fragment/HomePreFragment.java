/*
 * Root settings screen. onCreate inflates the header preferences, attaches listeners to the
 * entries that exist, and gives the paid entries a pro layout when AppLaunchUtils.isPrimeActive is
 * false. refreshDefaultLauncher resolves the current home app into the default-launcher checkbox;
 * onResume calls it while needsUpdate is true, and it sets that flag to false.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.dialog.ActionCallback;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.setting.pref.CheckBoxPreference;
import com.teltenia.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.launcher.util.Slog;
import app.launcher.util.CommonUtils;

public class HomePreFragment extends SettingPreFragment {

    @Override
    public String getTitle() {
        return getResources().getString(R.string.kk_setting);
    }

    /**
     * Checkbox for the default launcher; it is null when the header XML lacks that key, and both
     * of its uses check for null first.
     */
    CheckBoxPreference defaultLauncherPref;
    /**
     * Starts true so the first onResume fills in the default launcher summary; afterwards, resumes
     * skip the lookup unless the flag is set true again.
     */
    boolean needsUpdate = true;


    private Preference notificationPref;

    /**
     * Keys of the header entries whose icons onCreate tints white in dark mode; a key with no
     * matching preference is skipped there.
     */
    private String[] iconTintKeys = {
            "pref_set_default_launcher",
            "remove_ad",
            "pref_enable_notification_toolbar",
            "desktop",
            "drawer",
            "dock",
            "folder",
            "theme",
            "color_mode",
            "counter",
            "gesture",
            "pref_common_security_and_privacy",
            "more",
            "about",
            "pref_rate"
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any findPreference call, because every lookup below reads from the
        // hierarchy it inflates.
        addPreferencesFromResource(R.xml.preference_headers);
        Preference preference;
        // Read once and reused below; when false, the security, color mode, counter and gesture
        // entries get the pro divider layout.
        boolean isPrimary = AppLaunchUtils.isPrimeActive(getActivity());

        defaultLauncherPref = (CheckBoxPreference)findPreference("pref_set_default_launcher");
        if (defaultLauncherPref != null) {
            defaultLauncherPref.setOnPreferenceChangeListener(new CheckedChangeListener(this));
        }

        notificationPref = findPreference("pref_enable_notification_toolbar");
        if (notificationPref != null) {
            notificationPref.setOnPreferenceClickListener(new NotificationToolbarClickListener(this));
        }
        preference = findPreference("pref_common_security_and_privacy");
        // The pro layout applies only to non-prime users, but the click listener below is attached
        // for everyone.
        if (preference != null && !isPrimary) {
            preference.setLayoutResource(R.layout.preference_header_with_divider_pro);
        }
        if (preference != null) {
            preference.setOnPreferenceClickListener(new SecurityClickListener(this));
        }
        preference = findPreference("pref_rate");
        if (preference != null) {
            preference.setOnPreferenceClickListener(new AboutVersionClickListener(this));
        }

        preference = findPreference("remove_ad");
        if (preference != null) {
            // For prime users the remove-ad entry is removed from the root screen, so it never
            // receives a listener.
            if (AppLaunchUtils.isPrimeActive(getActivity())) {
                getPreferenceScreen().removePreference(preference);
            } else {
                preference.setOnPreferenceClickListener(new PrimeClickListener(this));
            }
        }

        PreferenceScreen colorMode = (PreferenceScreen) findPreference("color_mode");
        if (colorMode != null) {
            // Only non-prime users get BillingCheckClickListener on color mode; prime users have
            // no click listener there.
            if (!isPrimary) {
                colorMode.setLayoutResource(R.layout.preference_header_with_divider_pro);
                colorMode.setOnPreferenceClickListener(new BillingCheckClickListener(this));
            }
        }
        PreferenceScreen counterPref = (PreferenceScreen) findPreference("counter");
        if (counterPref != null) {
            if (!isPrimary) {
                counterPref.setLayoutResource(R.layout.preference_header_with_divider_pro);
            }
        }
        PreferenceScreen gesturePref = (PreferenceScreen) findPreference("gesture");
        if (gesturePref != null) {
            if (!isPrimary) {
                gesturePref.setLayoutResource(R.layout.preference_header_with_divider_pro);
            }
        }



        // In dark color mode the header icons are tinted white
        if (FeatureFlags.isEmuiPackage && TextUtils.equals("dark", LauncherPrefs.getColorMode(mContext))) {
            // Each icon is wrapped before tinting so DrawableCompat can apply the tint across API
            // levels.
            for (String key : iconTintKeys) {
                Preference p = findPreference(key);
                if (p != null) {
                    Drawable d = DrawableCompat.wrap(p.getIcon());
                    DrawableCompat.setTint(d, Color.WHITE);
                    p.setIcon(d);
                }
            }
        }
    }

    /**
     * Asks the package manager which activity answers a HOME intent and shows that activity's
     * label as the summary. The box is checked only when the label equals this app's
     * application_name string. When no default is set, the resolver answers with the system
     * package "android", so the summary reads the no-default text and the box is unchecked.
     */
    final void refreshDefaultLauncher() {
        if (defaultLauncherPref == null) {
            return;
        }
        Slog.log("default_launcher", "default_launcher2_3_1");
        final Intent sIntent = new Intent(Intent.ACTION_MAIN);
        sIntent.addCategory(Intent.CATEGORY_HOME);
        final ResolveInfo sResolveInfo = mContext.getPackageManager()
                .resolveActivity(sIntent, 0);
        String defaultLauncherName = null;
        // When activityInfo is null the name stays null, so the summary is cleared and the box is
        // unchecked.
        if (sResolveInfo.activityInfo != null) {
            if (sResolveInfo.activityInfo.packageName
                    .equals("android")) {
                defaultLauncherName = getString(R.string.more_no_default_selected);
            } else {
                defaultLauncherName = SettingsActivity.resolveAppLabel(mContext,
                        sResolveInfo.activityInfo.applicationInfo.packageName,
                        sResolveInfo.activityInfo.applicationInfo.className,
                        sResolveInfo.activityInfo.packageName, sResolveInfo.activityInfo.name);
            }
        }
        Slog.log("default_launcher", "default_launcher2_3_2: " + defaultLauncherName);
        defaultLauncherPref.setSummary(defaultLauncherName);
        if (getResources().getString(R.string.application_name).equals(defaultLauncherName)) {
            defaultLauncherPref.setChecked(true);
        } else {
            defaultLauncherPref.setChecked(false);
        }
        needsUpdate = false;
    }

    public static void showConfirmDialog(Context context, int messageId, int clearDataType) {
        ActionCallback dialog = new ActionCallback(context);
        dialog.setTitle(R.string.notice);
        dialog.setMessage(messageId);

        CommonUtils.setTwoButtons(dialog, R.string.confirm, new LockPatternClickListener(clearDataType, context, dialog), R.string.cancel, null);
    }

    /**
     * Picks the message by matching Build.BRAND exactly and case-sensitively against three brand
     * names, falling back to a generic message for any other brand. The positive button goes to
     * DefaultLauncherClickListener and dismissal goes to DialogDismissListener2.
     */
    public void showDefaultLauncherDialog(Context context) {
        ActionCallback dialogHelper = new ActionCallback(context);
        dialogHelper.setTitle(R.string.pref_set_default_launcher_title);
        String brand = Build.BRAND;
        int msg;
        if (brand.equals("Xiaomi")) {
            msg = R.string.pref_set_default_launcher_dialog_on_xiaomi_msg;
        } else if (brand.equals("Meizu")) {
            msg = R.string.pref_set_default_launcher_dialog_on_meizu_msg;
        } else if (brand.equals("HONOR")) {
            msg = R.string.pref_set_default_launcher_dialog_on_honor_msg;
        } else {
            msg = R.string.pref_set_default_launcher_dialog_on_msg;
        }
        dialogHelper.setMessage(msg);
        dialogHelper.setPositiveButton(R.string.pref_set_default_launcher_title, new DefaultLauncherClickListener(this, dialogHelper));
        dialogHelper.setOnDismissListener(new DialogDismissListener2(this));
        dialogHelper.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1102 opens the security and privacy screen;
        // LockPatternClickListener2 starts ChooseLockPattern with that code, and other results are
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1102) {
            CommonSecurityAndPrivacyPrefActivity.launch(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the package manager lookup on resumes that follow a completed refresh.
        if (needsUpdate) {
            refreshDefaultLauncher();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        // A color of 0 is fully transparent, which hides the dividers between list items.
        listView.setDivider(new ColorDrawable(0));
    }
}
