/*
 * Handles message 1 by refreshing the fragment from its current apps and extraTime: the
 * extended-time line, the app count under the list and the adapter items. Other codes only reach
 * the base Handler.
 */
package app.battery.ui;

import android.os.Handler;
import android.os.Message;

import com.teltenia.launcher.coom.R;

class CoolerUpdateHandler extends Handler {
    final AdvancedSavingFragment owner;

    CoolerUpdateHandler(AdvancedSavingFragment fragment) {
        this.owner = fragment;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // An empty list forces extraTime to 0 and the normal alert title, so the line below
            // shows 0.
            if (this.owner.apps.size() <= 0) {
                this.owner.extraTime = 0;
                this.owner.titleView.setText(this.owner.activity.getResources().getString(R.string.battery_alert_normal));
            }
            this.owner.extendedTimeView.setText(this.owner.activity.getResources().getString(R.string.add_time)
                    + " " + this.owner.extraTime
                    + " " + this.owner.activity.getResources().getString(R.string.time));
            this.owner.bottomText.setText(this.owner.apps.size()
                    + this.owner.activity.getResources().getString(R.string.advanced_app_size));
            this.owner.adapter.setItems(this.owner.apps);
            this.owner.adapter.notifyDataSetChanged();
        }
        super.handleMessage(msg);
    }
}
