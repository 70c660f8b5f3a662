/*
 * Handles the clean-up fragment's messages: what 1 arrives after AppInfoLoader2 fills appList, and
 * what 2 comes from ProgressAnimator at each batch step. Other codes are ignored.
 */
package app.battery.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.battery.battery.BatteryPrefs;
import com.teltenia.launcher.coom.R;

class ProgressHandler extends Handler {
    final CleanAppFragment owner;

    ProgressHandler(CleanAppFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                // Only the nothing-to-clean toast appears when the list is as long as the count
                // saved by the last AppCountUpdater run, or when a clean is not due.
                if (owner.appList.size() == BatteryPrefs.getInt(owner.activity, "clean_app_size", 0)) {
                    Toast.makeText(owner.activity, owner.activity.getString(R.string.nothing_clean), Toast.LENGTH_SHORT).show();
                } else {
                    if (owner.isCleanDue(owner.activity)) {
                        // Records the clean time, shows the list, then starts AppCountUpdater on a
                        // new thread; its finished flag lets the progress batches begin.
                        owner.recordCleanTime("clean_time");

                        owner.appAdapter.setItems(owner.appList);
                        owner.appAdapter.notifyDataSetChanged();
                        new Thread(new AppCountUpdater(this)).start();
                    } else {
                        Toast.makeText(owner.activity, owner.activity.getString(R.string.nothing_clean), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;

            case 2: {
                // Removes up to five items from the front, notifying position 0 each time.
                // Example: 12 items go to 7, 2 and then 0 over three messages.
                if (owner.appList.size() >= 5) {
                    for (int i = 0; i < 5; i++) {
                        owner.appList.remove(0);
                        owner.appAdapter.notifyItemRemoved(0);
                    }
                } else {
                    int size = owner.appList.size();
                    for (int i = 0; i < size; i++) {
                        owner.appList.remove(0);
                        owner.appAdapter.notifyItemRemoved(0);
                    }
                }
                // Rebinds the remaining rows so their shifted positions refresh.
                owner.appAdapter.notifyItemRangeChanged(0, owner.appList.size());
            }
            break;

            default:
                break;
        }
        super.handleMessage(message);
    }
}
