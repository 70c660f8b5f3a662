/*
 * Selects one row of the single-question vote list when its radio button is tapped; the adapter
 * does the choice logic.
 */
package com.teltenia.vote;

import android.view.View;
import android.widget.RadioButton;

class RadioButtonClickListener implements View.OnClickListener {
    final RadioButton button;
    final int position;
    final RadioVoteAdapter adapter;

    RadioButtonClickListener(RadioVoteAdapter adapter, RadioButton button, int position) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.selectOption(button, position);
    }
}
