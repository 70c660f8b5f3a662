/*
 * Copies the checkbox state into showAppName, which saveSettings stores, and into the layout
 * helper, then rebuilds and redraws the preview.
 */
package com.teltenia.kkwidget.freestyle;

import android.widget.CompoundButton;

class ShowNameCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FreeStyleSettingActivity owner;

    ShowNameCheckListener(FreeStyleSettingActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.showAppName = isChecked;
        owner.widgetStyle.setShowTitle(owner.showAppName);

        owner.shapeView.populateViews();
        owner.shapeView.invalidate();
    }
}
