/*
 * Shows the drawer style settings from settings_drawer_style. onCreate inflates the preferences,
 * sets created and registers a screen-off receiver. onCreateView makes the preference list wrap
 * its rows and collapses the list's siblings. onDestroy unregisters the receiver and clears
 * created. The receiver and layout handling mirror DrawerHostSortPreFragment.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

public class DrawerStylePreFragment extends SettingPreFragment {
    /**
     * True from onCreate until onDestroy.
     */
    boolean created = false;
    /**
     * Built with this fragment at construction, then registered in onCreate and released in
     * onDestroy.
     */
    private BroadcastReceiver screenOffReceiver = new DrawerStyleScreenOffReceiver(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.settings_drawer_style);

        created = true;

        // Listens for screen-off broadcasts on mContext until onDestroy.
        mContext.registerReceiver(screenOffReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));

        LauncherPrefs.getAppsSortOrder(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
                    // -2 is LayoutParams.WRAP_CONTENT, so the list only takes the height of its
                    // rows.
                    lp.height = -2;
                    listView.setLayoutParams(lp);
                }
                ViewGroup parent = (ViewGroup) listView.getParent();
                if (parent != null) {
                    LayoutParams lp1 = parent.getLayoutParams();
                    if (lp1 != null) {
                        lp1.height = -2;
                        // The parent's params are set to wrap content in place, and every child
                        // other than the list is squeezed to 1 pixel high.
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
                // Any exception from unregistering, such as IllegalArgumentException for a
                // receiver that isn't registered, is ignored.
                getActivity().unregisterReceiver(screenOffReceiver);
            } catch (Exception e) {
            }
            // After nulling, a second onDestroy skips the unregister.
            screenOffReceiver = null;
        }
        created = false;
    }
}
