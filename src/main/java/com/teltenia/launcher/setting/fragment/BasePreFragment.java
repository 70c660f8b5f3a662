/*
 * Base preference fragment for the settings screens: onCreate caches the hosting activity as
 * mContext, and the class supplies default listeners that accept every change and click. Clicks on
 * preferences that name a fragment are routed to the host activity. Subclasses must read mContext
 * only after onCreate has run, because it is null before that.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltenia.launcher.coom.R;

public class BasePreFragment extends PreferenceFragment {

    /**
     * Shared listener that accepts every value change; subclasses can attach it where a change
     * needs no side effect.
     */
    protected final Preference.OnPreferenceChangeListener changeListener = new NoOpChangeListener(this);
    protected Preference.OnPreferenceClickListener declared = new NoOpClickListener(this);
    public Context mContext;

    /**
     * The title comes from the EXTRA_SHOW_FRAGMENT_TITLE argument when that argument is present
     * and non-empty; otherwise the app name string is used.
     */
    public String getTitle() {
        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString(PreferenceActivity.EXTRA_SHOW_FRAGMENT_TITLE);
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return getString(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set here rather than at construction because getActivity() returns the host only
        // once the fragment is attached and created.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // A preference that names a fragment class is handed to the activity's
        // OnPreferenceStartFragmentCallback, which swaps in that screen; every other preference
        // gets the default handling.
        if (preference.getFragment() != null &&
                getActivity() instanceof PreferenceFragment.OnPreferenceStartFragmentCallback) {
            return ((PreferenceFragment.OnPreferenceStartFragmentCallback) getActivity())
                    .onPreferenceStartFragment(this, preference);
        } else {
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
    }

}
