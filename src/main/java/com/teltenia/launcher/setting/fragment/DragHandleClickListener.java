/*
 * When the transparent drag handle checkbox on the sidebar screen is clicked, writes a drag handle
 * opacity of 0 if the box is checked or 30 if not, and moves the fragment's opacity seek bar to
 * match when that bar exists.
 */
package com.teltenia.launcher.setting.fragment;

import android.content.Context;
import android.preference.Preference;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class DragHandleClickListener implements Preference.OnPreferenceClickListener {

    final SidebarEverywherePrefFragment fragment;

    DragHandleClickListener(SidebarEverywherePrefFragment sidebarEverywherePrefFragment) {
        this.fragment = sidebarEverywherePrefFragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        int dragHandleLight;
        Context context = this.fragment.mContext;
        if (this.fragment.pref_drag_handle_transparent.isChecked()) {
            dragHandleLight = 0;
        } else {
            dragHandleLight = 30;
        }
        LauncherPrefs.setDragHandleOpacity(context, dragHandleLight);
        if (this.fragment.mDragHandleOpacity != null) {
            this.fragment.mDragHandleOpacity.setProgress(dragHandleLight);
        }
        // Returning false lets the default click handling continue.
        return false;
    }
}
