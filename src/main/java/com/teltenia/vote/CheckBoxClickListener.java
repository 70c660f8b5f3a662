/*
 * Toggles one option of a multi-choice vote question when its row is tapped. It keeps three things
 * in step: the checkbox, the option's selected flag, and the question's list of selected
 * positions. A new pick is refused with a short message once that list already holds maxSelect
 * entries.
 */
package com.teltenia.vote;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.teltenia.launcher.coom.R;

class CheckBoxClickListener implements View.OnClickListener {
    final CheckBoxVoteAdapter adapter;
    final CheckBox checkBox;
    final int position;

    CheckBoxClickListener(CheckBoxVoteAdapter adapter, CheckBox checkBox, int position) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        boolean voteAble = !((VoteItem) adapter.question.options.get(position)).selected;
        if (voteAble) {
            // With maxSelect 3 and selected holding 2, 5 and 0, a fourth pick is refused and
            // nothing changes; with maxSelect 0, every pick is refused.
            if (adapter.question.selected.size() >= adapter.question.maxSelect) {
                Toast.makeText(adapter.question.context,
                        adapter.question.context.getString(R.string.vote_select_limit, adapter.question.maxSelect),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            checkBox.setChecked(true);
            adapter.question.selected.add(position);
            ((VoteItem) adapter.question.options.get(position)).selected = true;
            return;
        }
        checkBox.setChecked(false);
        if (!(adapter.question.selected == null || adapter.question.selected.size() == 0)) {
            int i = 0;
            while (i < adapter.question.selected.size()) {
                if (((Integer) adapter.question.selected.get(i)).intValue() == position) {
                    // Removes by index, not by value, so i must be the slot whose entry equals
                    // position; only the first match is removed.
                    adapter.question.selected.remove(i);
                    break;
                }
                i++;
            }
        }
        ((VoteItem) adapter.question.options.get(position)).selected = false;
    }
}
