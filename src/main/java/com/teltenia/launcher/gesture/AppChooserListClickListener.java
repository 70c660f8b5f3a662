/*
 * Turns a click on an actions row or an apps row into a call to the activity's choose, which
 * stores the pick and closes the chooser.
 */
package com.teltenia.launcher.gesture;

import android.view.View;
import android.widget.AdapterView;

import com.teltenia.launcher.AppInfo;

/**
 * Rows of the actions and apps lists. The default row (null item) is action 0, an action row its
 * own action id, and an app row action 6 with "package;class;label".
 */
class AppChooserListClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity activity;

    AppChooserListClickListener(AppChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        AppChooserAdapter adapter = (AppChooserAdapter) parent.getAdapter();
        AppInfo info = (AppInfo) adapter.getItem(position);
        if (info == null) {
            activity.choose(0, null, null);
        } else if (adapter.showShortcuts) {
            activity.choose(info.actionType, null, null);
        } else {
            // The trailing ";" is part of the stored string. For example, package "a.b", class
            // "a.b.Main" and title "Mail" give "a.b;a.b.Main;Mail;".
            String action = info.componentName.getPackageName() + ";" + info.componentName.getClassName() + ";" + info.title + ";";
            activity.choose(AppChooserActivity.ACTION_LAUNCH_APP, action, null);
        }
    }
}
