/*
 * Selects one row of the single-question vote list when its text is tapped, so the label acts like
 * the radio button beside it.
 */
package com.teltenia.vote;

import android.view.View;
import android.widget.RadioButton;

class RadioTextClickListener implements View.OnClickListener {
    final RadioButton button;
    final int position;
    final RadioVoteAdapter adapter;

    RadioTextClickListener(RadioVoteAdapter adapter, RadioButton button, int position) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.selectOption(button, position);
    }
}
