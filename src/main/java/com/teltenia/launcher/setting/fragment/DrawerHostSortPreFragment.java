/*
 * Shows the drawer sorting and slide-orientation settings. onCreate wires SortSlideChangeListener
 * to the orientation list and AppsSortCountChangeListener to the sort list, loads the saved sort
 * order and registers a screen-off receiver. The sort listener and onActivityResult share sortMode
 * and quickAZBarPref. The A-Z bar is enabled only while sortMode is 0, and mode 3 is committed
 * only after the activity started with request 301 returns RESULT_OK. onDestroy unregisters the
 * receiver and clears the references.
 */
package com.teltenia.launcher.setting.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.sub.IconListPreference;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import app.ads.LauncherUtils;

public class DrawerHostSortPreFragment extends SettingPreFragment {
    /**
     * True from the end of preference setup in onCreate until onDestroy.
     */
    boolean created = false;
    /**
     * Package-visible so AppsSortCountChangeListener can enable or disable it.
     */
    CheckBoxPreference quickAZBarPref;
    /**
     * Stays -1 until onCreate loads the saved order. The sort listener reads it to tell whether
     * mode 3 is already in effect.
     */
    int sortMode = -1;
    private IconListPreference sortPref;
    /**
     * Created with the fragment, registered in onCreate and released in onDestroy.
     */
    private BroadcastReceiver screenOffReceiver = new DrawerHostSortScreenOffReceiver(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.settings_drawer_host_sorting);

        quickAZBarPref = (CheckBoxPreference) findPreference("pref_drawer_enable_quick_A_Z_bar");
        IconListPreference orientationPref = (IconListPreference) findPreference("pref_drawer_slide_orientation");
        if (orientationPref != null) {
            // Shows the label for the saved orientation at creation. SortSlideChangeListener
            // updates it on each later change.
            orientationPref.setSummary(LauncherUtils.getOrientationLabel(mContext, LauncherPrefs.getDrawerSlideOrientation(mContext)));
            orientationPref.setOnPreferenceChangeListener(new SortSlideChangeListener(this));
        }

        sortPref = (IconListPreference) findPreference("pref_apps_sort_new_second");
        if (sortPref != null) {
            sortPref.setOnPreferenceChangeListener(new AppsSortCountChangeListener(this));
        }

        created = true;

        // Registered on mContext for screen-off broadcasts for as long as the fragment lives.
        mContext.registerReceiver(screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));

        sortMode = LauncherPrefs.getAppsSortOrder(getActivity());
        // Only order 0 allows the quick A-Z bar. For example, a saved order of 2 greys it out.
        quickAZBarPref.setEnabled(sortMode == 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the activity started with 301 commits mode 3. A cancel
        // keeps the previous mode, because the listener rejected the change.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            sortMode = 3;
            quickAZBarPref.setEnabled(false);
            // The sort list is updated with the string "3", since the listener returned false when
            // 3 was chosen.
            sortPref.applyValue(sortMode + "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            ListView listView = view.findViewById(android.R.id.list);
            if (listView != null) {
                // Let the list wrap its content and collapse the other children of its parent
                LayoutParams lp = listView.getLayoutParams();
                if (lp != null) {
                    // -2 is LayoutParams.WRAP_CONTENT, so the list is only as tall as its rows.
                    lp.height = -2;
                    listView.setLayoutParams(lp);
                }
                ViewGroup parent = (ViewGroup) listView.getParent();
                if (parent != null) {
                    LayoutParams lp1 = parent.getLayoutParams();
                    if (lp1 != null) {
                        lp1.height = -2;
                        // The parent also wraps its content, with its params changed in place.
                        // Every sibling of the list drops to a height of 1 pixel, collapsing it.
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            View child = parent.getChildAt(i);
                            if (child != listView) {
                                LayoutParams layoutParams = child.getLayoutParams();
                                if (layoutParams != null) {
                                    layoutParams.height = 1;
                                }
                            }
                        }
                    }
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screenOffReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver not registered
                // on that context. Any exception here is ignored.
                getActivity().unregisterReceiver(screenOffReceiver);
            } catch (Exception e) {
            }
            // Nulling the field makes a repeated onDestroy skip the unregister.
            screenOffReceiver = null;
        }
        created = false;
        sortPref = null;
        quickAZBarPref = null;
    }
}
