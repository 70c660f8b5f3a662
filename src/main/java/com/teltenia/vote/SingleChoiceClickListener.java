/*
 * Makes one option the only pick of a single-choice vote question. It clears the selection list,
 * flags just that option, and redraws the list so the other radio buttons uncheck. A tap on row 1
 * leaves selected as [1].
 */
package com.teltenia.vote;

import android.view.View;

class SingleChoiceClickListener implements View.OnClickListener {
    final int position;
    final CheckBoxVoteAdapter adapter;

    SingleChoiceClickListener(CheckBoxVoteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        boolean voteAble;
        CheckBoxVoteAdapter adapter = this.adapter;
        int position = this.position;
        adapter.question.selected.clear();
        adapter.question.selected.add(position);
        int i = 0;
        while (i < adapter.question.options.size()) {
            VoteItem item = (VoteItem) adapter.question.options.get(i);
            voteAble = position == i;
            item.selected = voteAble;
            i++;
        }
        if (adapter.question.adapter != null) {
            adapter.question.adapter.notifyDataSetChanged();
        }
    }
}
