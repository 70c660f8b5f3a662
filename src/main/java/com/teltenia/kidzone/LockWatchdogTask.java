/*
 * Repeating watchdog for the kid zone service, reposted on the service handler every 200 ms. Each
 * run closes system dialogs, keeps a screen-dim wake lock held, and checks the top task. If
 * another package that is not allowed is on top, it brings KidZoneActivity back. If this app is on
 * top while the service is running, it stops checking.
 */
package com.teltenia.kidzone;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.PowerManager;

import java.util.List;

class LockWatchdogTask
    implements Runnable
{
    final KidZoneService service;
    final PowerManager powerManager;

    LockWatchdogTask(KidZoneService kidzoneservice, PowerManager powermanager)
    {
        service = kidzoneservice;
        powerManager = powermanager;
    }

    public void run()
    {
        service.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        if(!service.wakeLock.isHeld())
        {
            // A released lock is replaced by a freshly acquired one.
            service.wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK, "kids_lock");
            service.wakeLock.acquire();
        }

        List taskInfos = service.activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo top = (ActivityManager.RunningTaskInfo) taskInfos.get(0);
        String topPackageName = top.topActivity.getPackageName();
        if(!topPackageName.equals(service.getPackageName()))
        {
            if(!KidZoneService.isPackageAllowed(service, topPackageName))
                KidZoneActivity.start(service);
        } else
        if(service.running)
            service.stopChecking();
        service.handler.postDelayed(this, 200L);
    }
}
