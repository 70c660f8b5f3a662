/*
 * Answers a preference click with PrimeManager.isSubscribed for the host activity, so the click
 * counts as handled, and default handling is skipped, only for subscribers.
 */
package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;

import com.teltenia.ad.billing.PrimeManager;

class BillingCheckClickListener implements Preference.OnPreferenceClickListener {
    final HomePreFragment fragment;

    BillingCheckClickListener(HomePreFragment homePreFragment) {
        this.fragment = homePreFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return PrimeManager.isSubscribed(fragment.getActivity());
    }
}
