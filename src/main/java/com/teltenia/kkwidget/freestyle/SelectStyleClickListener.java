/*
 * Passes the clicked style view's id and the activity's widget id to launchForStyle, which starts
 * the settings activity for a result.
 */
package com.teltenia.kkwidget.freestyle;

import android.view.View;

class SelectStyleClickListener implements View.OnClickListener {
    final FreeStyleSelectStyleActivity owner;

    SelectStyleClickListener(FreeStyleSelectStyleActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FreeStyleSettingActivity.launchForStyle(owner, owner.appWidgetId, v.getId());
    }
}
