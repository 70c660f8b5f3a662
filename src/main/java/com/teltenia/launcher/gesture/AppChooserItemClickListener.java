/*
 * Launches, for result with AppChooserActivity.REQUEST_CODE_PICK, the intent that the chooser's
 * adapter builds for the tapped row.
 */
package com.teltenia.launcher.gesture;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class AppChooserItemClickListener implements AdapterView.OnItemClickListener {
    final AppChooserActivity activity;

    AppChooserItemClickListener(AppChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // If the target activity needs a permission the launcher lacks, a SecurityException is
        // caught here and a short "Permission denied." toast is shown instead of crashing.
        try {
            this.activity.startActivityForResult(this.activity.adapter.getIntentForPosition(position), AppChooserActivity.REQUEST_CODE_PICK);
        } catch (SecurityException e) {
            Toast toast = Toast.makeText(this.activity, "Permission denied.", Toast.LENGTH_SHORT);
            toast.show();
            e.printStackTrace();
        }

    }
}
