/*
 * Builds the security and privacy screen from settings_common_security_and_privacy and wires a
 * listener to each optional preference the XML defines. Fingerprint unlock is removed from the
 * "App Lock" group below API 23, and from API 23 on when no hardware is detected and nothing is
 * enrolled. LockCheckChangeListener and AppLockChangeListener tie fingerprint unlock to
 * lock-hidden-apps and to enrollment. When AppLaunchUtils.isPrimeActive is false, three checkboxes
 * get the pro layout, and onPause refreshes those three switches.
 */
package com.teltenia.launcher.setting.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.locker.FingerprintUnlocker;
import com.teltenia.launcher.setting.pref.CheckBoxPreference;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.AppLaunchUtils;

public class SecurityPrivacyPreFragment extends SettingPreFragment {
    private CheckBoxPreference lockHiddenAppPref;
    private CheckBoxPreference enableAppLockPref;
    private CheckBoxPreference enablePrivateFolderPref;
    /**
     * Package-visible so LockCheckChangeListener can uncheck it. The field keeps its reference
     * even after the preference is removed from its group.
     */
    CheckBoxPreference unlockByFingerprintPref;

    /**
     * Called by AppLockChangeListener when fingerprint unlock is switched on with hardware present
     * but nothing enrolled. OK opens system Settings through OpenSettingsClickListener, and cancel
     * only closes the dialog.
     */
    final void showFingerprintNotEnrolledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        builder.setMessage(R.string.fingerprint_recognition_not_enrolled);
        builder.setPositiveButton(R.string.ok, new OpenSettingsClickListener(this));
        builder.setNegativeButton(R.string.diy_cancel, null);
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.settings_common_security_and_privacy);

        lockHiddenAppPref = (CheckBoxPreference) findPreference("pref_common_lock_hidden_app");
        enableAppLockPref = (CheckBoxPreference) findPreference("pref_common_enable_app_lock");
        enablePrivateFolderPref = (CheckBoxPreference) findPreference("pref_common_enable_private_folder");
        unlockByFingerprintPref = (CheckBoxPreference) findPreference("pref_common_unlock_by_fingerprint");

        // Each optional preference is looked up by key and wired only when findPreference finds
        // it.
        Preference changeUnlockPatternPref = findPreference("pref_common_change_unlock_pattern");
        if (changeUnlockPatternPref != null) {
            changeUnlockPatternPref.setOnPreferenceClickListener(new LockPatternClickListener2(this));
        }

        Preference selectAppPref = findPreference("pref_common_select_application");
        if (selectAppPref != null) {
            selectAppPref.setOnPreferenceClickListener(new SelectAppsClickListener(this));
        }

        Preference guestModeHiddenAppPref = findPreference("pref_common_set_hidden_apps_for_guest_mode");
        if (guestModeHiddenAppPref != null) {
            guestModeHiddenAppPref.setOnPreferenceClickListener(new GuestHiddenAppsClickListener(this));
        }

        Preference guestModePref = findPreference("pref_common_enable_guest_mode");
        if (guestModePref != null) {
            guestModePref.setOnPreferenceClickListener(new GuestModeClickListener(this));
        }

        CheckBoxPreference pref = (CheckBoxPreference) findPreference("pref_common_enable_kidzone");
        if (pref != null) {
            // The checkbox itself is passed in, so the listener can read its checked state at
            // click time.
            pref.setOnPreferenceClickListener(new KidsZoneClickListener(this, pref));
        }
        // FingerprintUnlocker is only consulted from API 23, the level that introduced the
        // platform fingerprint API. Below it the preference is removed whenever present.
        if (Build.VERSION.SDK_INT >= 23) {
            FingerprintUnlocker fingerPrint = new FingerprintUnlocker(getContext());
            // Removal needs both checks to fail. A device with hardware but no enrolled print
            // keeps the preference, and AppLockChangeListener then rejects enabling it.
            if (!fingerPrint.isHardwareDetected() && !fingerPrint.hasEnrolledFingerprints()) {
                PreferenceGroup appCategory = (PreferenceGroup) findPreference("App Lock");
                appCategory.removePreference(unlockByFingerprintPref);
            }
        } else {
            if (unlockByFingerprintPref != null) {
                PreferenceGroup appCategory = (PreferenceGroup) findPreference("App Lock");
                appCategory.removePreference(unlockByFingerprintPref);
            }
        }

        if (lockHiddenAppPref != null) {
            // Switching lock-hidden-apps off also unchecks fingerprint unlock.
            lockHiddenAppPref.setOnPreferenceChangeListener(new LockCheckChangeListener(this));
        }
        if (unlockByFingerprintPref != null) {
            // Still wired when the preference was removed above, because the field keeps its
            // reference.
            unlockByFingerprintPref.setOnPreferenceChangeListener(new AppLockChangeListener(this));
        }

        // isCharge comes from SettingPreFragment and is refreshed from the prime check each time
        // onCreate runs.
        isCharge = AppLaunchUtils.isPrimeActive(this.mContext);
        if (!isCharge) {
            if (lockHiddenAppPref != null) {
                // The same pro layout and markPremiumPreference call go to each of the three
                // checkboxes present.
                lockHiddenAppPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), lockHiddenAppPref);
            }
            if (enableAppLockPref != null) {
                enableAppLockPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), enableAppLockPref);
            }
            if (enablePrivateFolderPref != null) {
                enablePrivateFolderPref.setLayoutResource(R.layout.preference_layout_pro);
                SettingsActivity.markPremiumPreference(getActivity(), enablePrivateFolderPref);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = view.findViewById(android.R.id.list);
        // ColorDrawable(0) is fully transparent, hiding the row dividers. The view must contain
        // android.R.id.list.
        list.setDivider(new ColorDrawable(0));
    }

    @Override
    public void onPause() {
        // Each of the three checkboxes present refreshes its switch whenever the fragment pauses.
        super.onPause();
        if (enableAppLockPref != null){
            enableAppLockPref.refreshSwitch();
        }
        if (lockHiddenAppPref != null){
            lockHiddenAppPref.refreshSwitch();
        }
        if (enablePrivateFolderPref != null){
            enablePrivateFolderPref.refreshSwitch();
        }
    }

}
