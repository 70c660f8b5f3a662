/*
 * Lets CustomPreference notify a listener each time it builds and binds its row view.
 */
package com.teltenia.launcher.setting.sub;

import android.preference.Preference;

public interface PreferenceBindCallback {
    boolean onPreferenceBound(Preference preference);
}
