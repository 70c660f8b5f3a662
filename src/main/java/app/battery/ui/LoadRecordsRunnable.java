/*
 * Replaces owner.appItems with the list from FileActions.loadApps, after clearing the old list,
 * then calls retryScan on the owner.
 */
package app.battery.ui;

import java.util.ArrayList;

import com.battery.util.FileActions;

class LoadRecordsRunnable implements Runnable {
    final CoolerFragment owner;

    LoadRecordsRunnable(CoolerFragment coolerfragment) {
        super();
        owner = coolerfragment;
    }

    public void run() {
        if (owner.appItems != null) {
            owner.appItems.clear();
        }
        owner.appItems = (ArrayList)FileActions.loadApps(owner.activity);
        owner.retryScan();
    }
}
