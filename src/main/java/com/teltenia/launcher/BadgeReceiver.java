/*
 * Handles the launcher's badge broadcast and turns it into handler messages. It keeps per-package
 * counts in launcher.badgeCountList, a list of maps from package name to count that is scanned
 * with containsKey, and posts message 2019 with a count or 2020 to clear a badge. Each message's
 * obj is the package and class names joined by a semicolon. The boolean extras choose which single
 * operation runs.
 */
package com.teltenia.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class BadgeReceiver extends BroadcastReceiver {
    final Launcher launcher;

    BadgeReceiver(Launcher iLauncher) {
        this.launcher = iLauncher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the action made of the launcher's package name plus .update_app_badge_action is
        // handled; any other action is ignored.
        if (intent.getAction().equals(new StringBuilder(String.valueOf(this.launcher.getPackageName())).append(".update_app_badge_action").toString())) {
            boolean addBadge = intent.getBooleanExtra("extra_add_badge", false);
            boolean refreshBadge = intent.getBooleanExtra("extra_refresh_badge", false);
            boolean removeBadge = intent.getBooleanExtra("extra_remove_badge", false);
            String stringExtra = intent.getStringExtra("extra_package_name");
            String str = intent.getStringExtra("extra_class_name");
            // The flags are checked as refresh, then add, then remove, so only the first one set
            // is acted on.
            if (refreshBadge) {
                // A null list makes every operation do nothing.
                List j = this.launcher.badgeCountList;
                if (j != null) {
                    for (Map map : (List<Map>) j) {
                        if (map.containsKey(stringExtra)) {
                            // Any 2019 message still queued is dropped first, so only the newest
                            // badge update waits in the handler.
                            this.launcher.handler.removeMessages(2019);
                            Message obtainMessage = this.launcher.handler.obtainMessage(2019);
                            // Refresh resends the stored count unchanged; nothing is sent when no
                            // map holds the package.
                            obtainMessage.arg1 = (Integer) map.get(stringExtra);
                            obtainMessage.obj = stringExtra + ";" + str;
                            this.launcher.handler.sendMessage(obtainMessage);
                            break;
                        }
                    }
                }
            } else if (addBadge) {
                List j = this.launcher.badgeCountList;
                if (j != null) {
                    for (Map map : (List<Map>) j) {
                        if (map.containsKey(stringExtra)) {
                            // The count in the matching map rises by one, for example 3 becomes 4,
                            // and the method returns after posting it.
                            int intValue = ((Integer) map.get(stringExtra)) + 1;
                            map.put(stringExtra, Integer.valueOf(intValue));
                            this.launcher.handler.removeMessages(2019);
                            Message obtainMessage2 = this.launcher.handler.obtainMessage(2019);
                            obtainMessage2.arg1 = intValue;
                            obtainMessage2.obj = stringExtra + ";" + str;
                            this.launcher.handler.sendMessage(obtainMessage2);
                            return;
                        }
                    }
                    // No map held the package yet, so a new one-entry map starts its count at 1.
                    Map hashMap = new HashMap();
                    hashMap.put(stringExtra, Integer.valueOf(1));
                    this.launcher.badgeCountList.add(hashMap);
                    this.launcher.handler.removeMessages(2019);
                    Message obtainMessage3 = this.launcher.handler.obtainMessage(2019);
                    obtainMessage3.arg1 = 1;
                    obtainMessage3.obj = new StringBuilder(String.valueOf(stringExtra)).append(";").append(str).toString();
                    this.launcher.handler.sendMessage(obtainMessage3);
                }
            } else if (removeBadge) {
                List j = this.launcher.badgeCountList;
                if (j != null) {
                    Iterator it = j.iterator();
                    while (it.hasNext()) {
                        if (((Map) it.next()).containsKey(stringExtra)) {
                            // The iterator's remove drops the whole map that held the package;
                            // message 2020 carries only the names, with no count.
                            it.remove();
                            this.launcher.handler.removeMessages(2020);
                            Message obtainMessage4 = this.launcher.handler.obtainMessage(2020);
                            obtainMessage4.obj = new StringBuilder(String.valueOf(stringExtra)).append(";").append(str).toString();
                            this.launcher.handler.sendMessage(obtainMessage4);
                            return;
                        }
                    }
                }
            }
        }
    }
}
