package com.teltenia.launcher;

import android.view.View;

class AppsGroupSelectClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        activity.saveGroup();
        activity.finish();
    }
    final AppsDrawerGroupSelectAppsActivity activity;
    AppsGroupSelectClickListener(AppsDrawerGroupSelectAppsActivity appsDrawerGroupSelectAppsActivity) {
        this.activity = appsDrawerGroupSelectAppsActivity;
    }
}
