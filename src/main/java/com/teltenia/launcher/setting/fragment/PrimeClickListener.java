/*
 * Handles a HomePreFragment preference click only when the host activity is a SettingsActivity:
 * when AppLaunchUtils.isPrimeActive is true a toast is shown, otherwise PrimeActivity is launched.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.preference.Preference;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.pref.SettingsActivity;
import com.teltenia.launcher.util.AppLaunchUtils;
import com.teltenia.prime.PrimeActivity;

class PrimeClickListener implements Preference.OnPreferenceClickListener {
    final HomePreFragment fragment;

    PrimeClickListener(HomePreFragment homePreFragment) {
        fragment = homePreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Activity activity = fragment.getActivity();
        // The instanceof test is also false for null, so a detached fragment does nothing and the
        // click returns false.
        if ((activity != null) && (activity instanceof SettingsActivity)) {
            if (AppLaunchUtils.isPrimeActive(fragment.getActivity())) {
                Toast.makeText(activity, R.string.primed_user, 0).show();
            } else {
                PrimeActivity.launch(activity);
            }
        }
        return false;
    }
}
