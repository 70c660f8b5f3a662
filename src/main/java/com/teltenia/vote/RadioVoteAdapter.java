/*
 * Lists the options of the single-question vote screen as radio rows, backed by the activity's
 * option and selection lists. A tap on a row's button or text calls selectOption. That method
 * updates both lists and asks the list to redraw, so the rows show the single current pick.
 */
package com.teltenia.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

public class RadioVoteAdapter extends BaseAdapter {
    final VoteActivity activity;

    public RadioVoteAdapter(VoteActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Keeps exactly one pick: selected ends as a one-element list and only the option at position
     * is flagged, e.g. tapping row 2 after row 0 leaves selected as [2]. The redraw is what
     * unchecks the button checked before.
     */
    protected void selectOption(RadioButton radioButton, int position) {
        boolean voteAble;
        activity.selected.clear();
        activity.selected.add(position);
        int i = 0;
        while (i < activity.options.size()) {
            VoteOption item = (VoteOption) activity.options.get(i);
            voteAble = position == i;
            item.selected = voteAble;
            i++;
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return activity.options.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = activity.inflater.inflate(R.layout.vote_list_item, null, false);
        } else {
            view = convertView;
        }
        TextView textView = (TextView) view.findViewById(R.id.text);
        String str = ((VoteOption) activity.options.get(position)).text;
        textView.setText(str);
        RadioButton button = (RadioButton) view.findViewById(R.id.check);
        boolean checked = ((VoteOption) activity.options.get(position)).selected;
        button.setChecked(checked);
        // Listeners go on the button and the text rather than on the whole row. Both are created
        // anew on each bind, so reused views carry their current position.
        View.OnClickListener radioButtonClickListener = new RadioButtonClickListener(this, button, position);
        button.setOnClickListener(radioButtonClickListener);
        View.OnClickListener radioTextClickListener = new RadioTextClickListener(this, button, position);
        textView.setOnClickListener(radioTextClickListener);
        button.setTag(Integer.valueOf(position));
        return view;
    }
}
