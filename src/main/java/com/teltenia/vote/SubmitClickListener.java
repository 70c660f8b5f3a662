/*
 * Sends the single-question vote and a set of device details to analytics when submit is tapped,
 * then closes the screen. Each picked option is logged on its own. The joined answer is logged
 * again only when a reason was typed. Device details come from values the activity gathered in
 * onCreate.
 */
package com.teltenia.vote;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import stats.tracking.events.Analytics;
import stats.tracking.events.ActivityTracker;

class SubmitClickListener implements View.OnClickListener {
    final VoteActivity activity;

    SubmitClickListener(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        StringBuffer uninstallParam = new StringBuffer();
        int i2 = 0;
        while (i2 < activity.selected.size()) {
            int index = ((Integer) activity.selected.get(i2)).intValue();
            final String voteItem = ((VoteOption) activity.options.get(index)).text;
            Analytics.logEvent(activity.getApplicationContext(), "uninstall_survey_param", voteItem);
            uninstallParam.append(voteItem);
            uninstallParam.append(";");
            i2++;
        }
        String reasonVote = activity.reasonEdit.getText().toString().trim();
        // The typed reason follows the picks after a space, e.g. "A;B; slow;".
        if (!reasonVote.equals("")) {
            uninstallParam.append(" ").append(reasonVote).append(";");
        }
        if (activity.reasonAllowed) {
            final String otherReason;
            if (activity.selected.size() > 0 || !reasonVote.equals("")) {
                otherReason = uninstallParam.toString();
            } else {
                otherReason = null;
            }
            if (!reasonVote.equals("")) {
                Analytics.logEvent(activity.getApplicationContext(), "uninstall_survey_param", new String(uninstallParam));
            }
        }

        Map uninstallPhoneLauncherHashMap = new HashMap();

        // Logged as the activity stored them; a memory field stays an empty string if gathering
        // threw before it was set.
        Analytics.logEvent(activity.getApplicationContext(), "uninstall_phone_display_p", activity.screenSize);
        Analytics.logEvent(activity.getApplicationContext(), "uninstall_phone_free_memory_p", activity.freeMemory);
        Analytics.logEvent(activity.getApplicationContext(), "uninstall_phone_memory_p", activity.memoryInfo);
        Analytics.logEvent(activity.getApplicationContext(), "uninstall_phone_android_version_p", activity.androidVersion);

        uninstallPhoneLauncherHashMap.clear();
        // At most the first ten packages are reported, keyed by launcherKeys[0] to [9]; e.g.
        // twelve home apps give ten entries.
        while (i < activity.launcherPackages.size()) {
            if (i <= 9) {
                uninstallPhoneLauncherHashMap.put(Analytics.launcherKeys[i], activity.launcherPackages.get(i));
            }
            i++;
        }
        ActivityTracker.reportMap(activity.getApplicationContext(), "uninstall_phone_launcher_p", uninstallPhoneLauncherHashMap);
        activity.finish();
    }
}
