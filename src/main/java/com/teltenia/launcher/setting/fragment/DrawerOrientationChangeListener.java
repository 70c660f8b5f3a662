package com.teltenia.launcher.setting.fragment;

import android.preference.Preference;
import android.text.TextUtils;

import com.teltenia.launcher.coom.R;
import app.ads.LauncherUtils;

/**
 * Enables the drawer transition-effect preference only while the slide orientation equals the
 * first entry of pref_drawer_slide_orientation_values. It also relabels the orientation preference
 * and accepts the change.
 */
class DrawerOrientationChangeListener implements Preference.OnPreferenceChangeListener {
    final DrawerPreFragment drawerFragment;

    DrawerOrientationChangeListener(DrawerPreFragment fragment) {
        this.drawerFragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A plain string comparison: a value equal to values[0] enables the effect picker, and any
        // other value disables it.
        if (TextUtils.equals(newValue.toString(), this.drawerFragment.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[0])) {
            this.drawerFragment.transitionEffectPref.setEnabled(true);
        } else {
            this.drawerFragment.transitionEffectPref.setEnabled(false);
        }
        preference.setSummary(LauncherUtils.getOrientationLabel(this.drawerFragment.getActivity(), (String) newValue));
        return true;
    }
}
