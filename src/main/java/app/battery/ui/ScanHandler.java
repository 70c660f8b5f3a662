/*
 * Collects completion messages from the scans: codes 1 to 4 each set one of four `doneFlags`, and
 * the flags are pushed to the fragment on every message. Once all four are set, the clean button
 * is relabelled, and if no adapter exists yet the results list replaces the scanning list.
 */
package app.battery.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.teltenia.launcher.coom.R;

/**
 * The handler for receiving UI updates from the scanning threads
 */
public class ScanHandler extends Handler {
    final CleanJunkFragment fragment;


    public ScanHandler(CleanJunkFragment cleanJunkFragment) {
        this.fragment = cleanJunkFragment;
    }
    /**
     * doneFlags holds the completion status of 1.Running app scan 2.Temp 3.Apk 4.Big-files
     */
    private boolean[] doneFlags = new boolean[4];

    @Override
    public void handleMessage(Message msg) {
        // Other `what` values set no flag but still trigger `applyCheckedState` below.
        if (msg.what == 1)
            doneFlags[0] = true;
        else if (msg.what == 2)
            doneFlags[1] = true;
        else if (msg.what == 3)
            doneFlags[2] = true;
        else if (msg.what == 4)
            doneFlags[3] = true;
        fragment.applyCheckedState(doneFlags);
        if (doneFlags[0] && doneFlags[1] && doneFlags[2] && doneFlags[3]) {
            fragment.cleanAllButton.setText(fragment.getResources().getString(R.string.clean_junk));
            // The null check lets `showScanResult` run only while no adapter has been created.
            if (fragment.junkAdapter == null) {
                fragment.isSortingOn = false;
                CleanJunkFragment.showScanResult(fragment);
                fragment.beforeList.setVisibility(View.GONE);
            }
        }
        super.handleMessage(msg);
    }
}
