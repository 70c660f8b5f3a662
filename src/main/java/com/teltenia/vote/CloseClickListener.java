package com.teltenia.vote;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final VoteActivity activity;

    CloseClickListener(VoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes without logging anything or reading the selection.
        activity.finish();
    }
}
