/*
 * Handles a change to the search bar colour preference: it stores the new colour in the activity's
 * barColor, shows it in the bgColor swatch, asks the activity to redraw its preview and accepts
 * the change.
 */
package com.teltenia.launcher.setting;

import android.preference.Preference;

import com.android.colorpicker.ui.ColorPreviewDrawable;

class SearchStyleChangeListener implements Preference.OnPreferenceChangeListener {
    final SearchStyleActivity activity;
    SearchStyleChangeListener(SearchStyleActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // The new value must be an Integer; any other type throws ClassCastException.
        activity.barColor=(int)o;
        activity.bgColor.setImageDrawable(new ColorPreviewDrawable(activity.getResources(), activity.barColor));
        activity.refreshPreview();
        return true;
    }
}
