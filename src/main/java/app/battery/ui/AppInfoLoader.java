/*
 * Builds IconInfo entries for the packages AppUsageUtil reports as running and appends them to the
 * owner's selectedApps. It then posts a delayed message with what 1 to the owner's handler, the
 * same code under which CoolHandler shows selectedApps.
 */
package app.battery.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import app.screen.mode.IconInfo;

import com.battery.util.AppUsageUtil;

import java.util.List;

class AppInfoLoader implements Runnable {
    final CoolerFragment owner;

    AppInfoLoader(CoolerFragment coolerfragment) {
        super();
        owner = coolerfragment;
    }
    public void run() {
        List list = AppUsageUtil.getRunningPackageNames(owner.activity);
        PackageManager packagemanager = owner.activity.getPackageManager();
        // The i <= 3 bound stops after index 3, so at most four packages are added. A shorter
        // running list just ends the loop early.
        for (int i = 0; i < list.size() && i <= 3; i++) {
            try {
                ApplicationInfo applicationinfo = packagemanager.getApplicationInfo((String)list.get(i), 0);
                IconInfo iconinfo = new IconInfo();
                iconinfo.name = (String)applicationinfo.loadLabel(packagemanager);
                iconinfo.icon = applicationinfo.loadIcon(packagemanager);
                iconinfo.subtitle = applicationinfo.packageName;
                owner.selectedApps.add(iconinfo);
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The message is sent even when nothing was added, so whoever handles what 1 must deal
        // with an empty selectedApps. The delay is 3300 ms.
        Message message = owner.handler.obtainMessage();
        message.what = 1;
        owner.handler.sendMessageDelayed(message, 3300L);
    }
}
