/*
 * Rebuilds the fragment's app list from the non-system packages and marks every entry checked. It
 * then splits extraTime into per-app time units and recomputes extraTime as their sum. When apps
 * were loaded, it sends message 1 to progressTask. When none were, it resets the texts on the UI
 * thread through CoolerTextResetTask.
 */
package app.battery.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import app.screen.mode.IconInfo;

import com.battery.util.AppUsageUtil;

import java.util.List;

class AppLoaderTask implements Runnable {
    final AdvancedSavingFragment owner;

    AppLoaderTask(AdvancedSavingFragment fragment) {
        this.owner = fragment;
    }

    public void run() {
        if (this.owner.apps != null && this.owner.apps.size() > 0) {
            this.owner.apps.clear();
        }

        List nonSystemApps = AppUsageUtil.getNonSystemApps(this.owner.activity);
        PackageManager pm = this.owner.activity.getPackageManager();

        ApplicationInfo appInfo;
        for(int i = 0; i < nonSystemApps.size(); ++i) {
            // A package that cannot be resolved is logged and skipped, so apps can end up shorter
            // than the package list.
            try {
                appInfo = pm.getApplicationInfo((String)nonSystemApps.get(i), 0);
                IconInfo iconInfo = new IconInfo();
                iconInfo.name = (String)appInfo.loadLabel(pm);
                iconInfo.icon = appInfo.loadIcon(pm);
                iconInfo.subtitle = appInfo.packageName;
                this.owner.apps.add(iconInfo);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (this.owner.apps.size() > 0) {
            // spread the extra time over the loaded apps
            int baseTimePerApp = this.owner.extraTime / this.owner.apps.size();
            int remainingTime = this.owner.extraTime % this.owner.apps.size();
            // When batteryLevel is 0 to 5, every app gets exactly 1 unit, whatever extraTime was.
            if (this.owner.batteryLevel >= 0 && this.owner.batteryLevel <= 5) {
                for(int i = 0; i < this.owner.apps.size(); ++i) {
                    this.owner.checkedStates.put(i, true);
                    this.owner.timeByIndex.put(i, 1);
                }
            } else {
                for(int i = 0; i < this.owner.apps.size(); ++i) {
                    this.owner.checkedStates.put(i, true);
                    // With three or fewer apps, the first remainingTime apps get 2 and the rest
                    // get 1; for example, 10 over 3 apps gives remainder 1, so the times are 2, 1,
                    // 1.
                    if (this.owner.apps.size() <= 3) {
                        if (i >= remainingTime) {
                            this.owner.timeByIndex.put(i, 1);
                        } else {
                            this.owner.timeByIndex.put(i, 2);
                        }
                    } else if (i >= remainingTime) {
                        if (baseTimePerApp <= 0) {
                            this.owner.timeByIndex.put(i, 1);
                        } else {
                            this.owner.timeByIndex.put(i, baseTimePerApp);
                        }
                    } else {
                        this.owner.timeByIndex.put(i, baseTimePerApp + 1);
                    }
                }
            }

            // extraTime is replaced by the sum actually assigned, so it can differ from the input:
            // 10 over 3 apps becomes 4, and 2 over 5 apps becomes 5.
            this.owner.extraTime = 0;

            for(int i = 0; i < this.owner.timeByIndex.size(); ++i) {
                this.owner.extraTime += (Integer)this.owner.timeByIndex.get(i);
            }

            Message message = this.owner.progressTask.obtainMessage();
            message.what = 1;
            this.owner.progressTask.sendMessage(message);
        } else if (this.owner.apps.size() == 0) {
            this.owner.activity.runOnUiThread(new CoolerTextResetTask(this));
        }

    }
}
