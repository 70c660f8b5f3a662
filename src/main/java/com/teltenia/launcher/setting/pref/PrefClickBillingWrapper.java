/*
 * Wraps another click listener behind the same prime check. The click is logged, and when
 * PrimeManager.showPrimeIfUsRegion returns true the wrapped listener is skipped and the click
 * reported handled. Otherwise the wrapped listener's result is returned, or true if none was
 * given.
 */
package com.teltenia.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.teltenia.ad.billing.PrimeManager;

final class PrefClickBillingWrapper implements Preference.OnPreferenceClickListener {
    final Context context;
    final Preference.OnPreferenceClickListener listener;
    PrefClickBillingWrapper(Context context, Preference.OnPreferenceClickListener listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.logPreferenceClick(preference);
        preference.getKey();
        boolean result = true;
        // The context must be an Activity, or this cast fails.
        if (PrimeManager.showPrimeIfUsRegion((Activity) context)) {
            result = true;
        } else {
            if (listener != null) {
                result = listener.onPreferenceClick(preference);
            }
        }
        return result;
    }
}
