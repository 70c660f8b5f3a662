/*
 * Fills the clean-up fragment's appList with one IconInfo per package name. From API 24 (N) on it
 * reads the running list, and before that the plain package list. If anything was added, it
 * signals the fragment's loader with what 1, the value ProgressHandler's first case handles.
 */
package app.battery.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;

import com.battery.util.AppUsageUtil;

import java.util.List;

import app.screen.mode.IconInfo;

class AppInfoLoader2 implements Runnable {
    final CleanAppFragment owner;

    AppInfoLoader2(CleanAppFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        List<String> packages;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            packages = AppUsageUtil.getRunningPackageNames(owner.activity);
        } else {
            packages = AppUsageUtil.getPackageNames(owner.activity);
        }
        if (packages != null && packages.size() > 0) {
            final PackageManager manager = owner.activity.getPackageManager();
            for (int index = 0; index < packages.size(); index++) {
                // A name PackageManager cannot resolve throws and is skipped, so appList can gain
                // fewer entries than packages holds.
                try {
                    final ApplicationInfo info = manager.getApplicationInfo(packages.get(index), 0);
                    IconInfo icon = new IconInfo();
                    icon.icon = info.loadIcon(manager);
                    icon.subtitle = info.packageName;
                    owner.appList.add(icon);
                } catch (Exception e) {
                }
            }
            // When nothing resolved, no message is sent, so the what 1 step never runs for an
            // empty list.
            if (owner.appList.size() > 0) {
                final Message message = owner.loader.obtainMessage();
                message.what = 1;
                owner.loader.sendMessage(message);
            }
        }
    }
}
