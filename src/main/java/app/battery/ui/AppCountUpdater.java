/*
 * Runs on a worker thread that ProgressHandler starts. It passes the fragment's activity and app
 * list to AppUsageUtil.killBackgroundApps, sets finished, then counts the package names again.
 */
package app.battery.ui;

import android.os.Build;

import com.battery.battery.BatteryPrefs;
import com.battery.util.AppUsageUtil;

import java.util.List;

class AppCountUpdater implements Runnable {
    final ProgressHandler owner;

    AppCountUpdater(ProgressHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        AppUsageUtil.killBackgroundApps(owner.owner.activity, owner.owner.appList);
        // ProgressAnimator waits for finished before it starts pacing the list removals.
        owner.owner.finished = true;
        List<String> packages;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            packages = AppUsageUtil.getRunningPackageNames(owner.owner.activity);
        } else {
            packages = AppUsageUtil.getPackageNames(owner.owner.activity);
        }
        if (packages != null && packages.size() > 0) {
            // Example: 12 listed apps and 8 names found gives scannedCount 4, which later becomes
            // CardFragment's "Clean" argument.
            owner.owner.scannedCount = Math.abs(owner.owner.appList.size() - packages.size());
            BatteryPrefs.putInt(owner.owner.activity, "clean_app_size", packages.size());
        }
    }
}
