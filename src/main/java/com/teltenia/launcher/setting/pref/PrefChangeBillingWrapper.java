/*
 * Wraps another change listener behind a prime check. After logging the change, a true result from
 * PrimeManager.showPrimeIfUsRegion rejects the change and skips the wrapped listener. Otherwise
 * the wrapped listener decides, or the change is accepted when none was given.
 */
package com.teltenia.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.preference.Preference;

import com.teltenia.ad.billing.PrimeManager;

final class PrefChangeBillingWrapper implements Preference.OnPreferenceChangeListener {
    final Context context;
    final Preference.OnPreferenceChangeListener listener;
    PrefChangeBillingWrapper(Context context, Preference.OnPreferenceChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.logPreferenceClick(preference);
        preference.getKey();
        boolean result = true;
        // The context must be an Activity, or this cast fails.
        if (PrimeManager.showPrimeIfUsRegion((Activity) context)) {
            result = false;
        } else {
            if (listener != null) {
                result = listener.onPreferenceChange(preference, newValue);
            }
        }
        return result;
    }
}
