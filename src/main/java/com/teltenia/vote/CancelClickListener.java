/*
 * Ends a vote question when its cancel button is tapped, by telling the question it is done.
 */
package com.teltenia.vote;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final VoteQuestion question;

    CancelClickListener(VoteQuestion question) {
        this.question = question;
    }

    @Override
    public final void onClick(View v) {
        question.notifyDone();
    }
}
