/*
 * After AppLoaderTask finds no apps, this shows 0 between the add_time and time strings and sets
 * the normal battery alert title, reaching the fragment through the task.
 */
package app.battery.ui;

import com.teltenia.launcher.coom.R;

class CoolerTextResetTask implements Runnable {
    final AppLoaderTask owner;

    CoolerTextResetTask(AppLoaderTask task) {
        this.owner = task;
    }

    public void run() {
        this.owner.owner.extendedTimeView.setText(this.owner.owner.activity.getResources().getString(R.string.add_time) + " 0 " + this.owner.owner.activity.getResources().getString(R.string.time));
        this.owner.owner.titleView.setText(this.owner.owner.activity.getResources().getString(R.string.battery_alert_normal));
    }
}
