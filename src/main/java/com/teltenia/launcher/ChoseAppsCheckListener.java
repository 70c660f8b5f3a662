package com.teltenia.launcher;

import android.view.View;

class ChoseAppsCheckListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (activity.selectAllCheckBox != null)
            activity.selectAllCheckBox.setChecked(!activity.selectAllCheckBox.isChecked());
    }
    final ChoseAppsActivity activity;
    ChoseAppsCheckListener(ChoseAppsActivity activity) {
        this.activity = activity;
    }
}
