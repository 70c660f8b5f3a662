/*
 * Records a vote question's answer when OK is tapped, then closes the screen through the question.
 * Nothing is recorded for a disabled question, and any non-empty answer disables the question for
 * later showings.
 */
package com.teltenia.vote;

import android.view.View;

import app.launcher.util.CommonUtils;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import stats.tracking.events.Analytics;

class OkClickListener implements View.OnClickListener {
    final VoteQuestion question;

    OkClickListener(VoteQuestion question) {
        this.question = question;
    }

    @Override
    public final void onClick(View v) {
        if (question.enabled) {
            // Builds the answer as text, e.g. picks A and B plus the typed reason slow give "A;B;
            // slow;".
            StringBuffer uninstallParam = new StringBuffer();
            for (int i = 0; i < question.selected.size(); i++) {
                int index = ((Integer) question.selected.get(i)).intValue();
                final String voteItem = ((VoteItem) question.options.get(index)).text;
                final String vote = CommonUtils.newBuilderOf("Vote_V5.0").append(question.name).toString();
                // Each selected option is logged under the vote's name.
                Analytics.logEvent(question.context, vote, voteItem);
                uninstallParam.append(voteItem);
                uninstallParam.append(";");
            }
            String otherVote = question.reasonEdit.getText().toString().trim();
            if (!otherVote.equals("")) {
                uninstallParam.append(" ").append(otherVote).append(";");
                // The whole answer is logged only when a reason was typed.
                Analytics.logEvent(question.context, CommonUtils.newBuilderOf("Vote_V5.0").append(question.name).toString(), uninstallParam.toString());
            }

            // A question left blank stays enabled so it can be answered next time; this stored
            // flag is read back when the question is built.
            if ((question.selected.size() > 0) || (!otherVote.equals(""))) {
                LauncherPrefs.setVoteNameEnabled(question.context, question.name, false);
            }
        }
        // Runs on every tap, whether or not anything was recorded.
        question.notifyDone();
    }
}
