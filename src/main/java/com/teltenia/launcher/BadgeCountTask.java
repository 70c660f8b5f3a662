/*
 * Computes unread badge counts on a background thread and applies them to the Launcher on the main
 * thread. doInBackground receives one WeakReference to the Launcher, keeps it in launcherRef, and
 * fills three slots, each from its own source and only while that source's static flag on Launcher
 * is set. onPostExecute reads the same launcherRef again and passes each non-null slot to
 * do11BadgeCount with that source's component string.
 */
package com.teltenia.launcher;

import android.os.AsyncTask;

import com.teltenia.launcher.util.UnreadBadgeUtil;

import java.lang.ref.WeakReference;

class BadgeCountTask extends AsyncTask {
    private WeakReference launcherRef;

    BadgeCountTask(BadgeCountScheduler scheduler) {
    }

    protected Object doInBackground(Object[] paramArrayOfParams) {
        WeakReference[] data = (WeakReference[]) paramArrayOfParams;
        // Any argument count other than one ends the task with a null result, which onPostExecute
        // ignores.
        if (data.length == 1) {
            launcherRef = data[0];
        } else
            return null;

        Launcher launcher = (Launcher) launcherRef.get();
        if (launcher != null) {
            // Slot 0 is the default badge, slot 1 mail, slot 2 the generic count; a slot stays
            // null when its source is off or reports zero, so no update is sent for it.
            Integer[] counts = new Integer[3];
            if (Launcher.defaultBadgeEnabled) {
                int qcount = launcher.getDefaultBadgeCount();
                if (qcount != 0)
                    counts[0] = qcount;
            }
            if (Launcher.k9MailBadgeEnabled) {
                int ecount = UnreadBadgeUtil.getUnreadMailCount(launcher);
                if (ecount != 0)
                    counts[1] = ecount;
            }
            if (Launcher.emailBadgeEnabled) {
                int scount = UnreadBadgeUtil.getBadgeCount(launcher);
                if (scount != 0)
                    counts[2] = scount;
            }
            return counts;
        }
        return null;
    }

    protected void onPostExecute(Object result) {
        Integer[] counts = (Integer[]) result;
        super.onPostExecute(counts);
        if ((counts != null) && (counts.length == 3)) {
            if (launcherRef != null) {
                Launcher launcher = (Launcher) launcherRef.get();
                if (launcher != null) {
                    // The flags are checked again here, so a source switched off while the task
                    // ran is not applied.
                    if (Launcher.defaultBadgeEnabled && counts[0] != null) {
                        launcher.do11BadgeCount(Launcher.defaultBadgeComponent, counts[0]);
                    }
                    if (Launcher.k9MailBadgeEnabled && counts[1] != null) {
                        launcher.do11BadgeCount("com.fsck.k9;com.fsck.k9.activity.Accounts;K-9 Mail;", counts[1]);
                    }
                    if (Launcher.emailBadgeEnabled && counts[2] != null) {
                        launcher.do11BadgeCount("com.android.email;com.android.email.activity.Welcome;Email;", counts[2]);
                    }
                }
            }
        }
    }
}
