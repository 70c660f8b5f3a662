/*
 * Feeds a vote question's options to a list. Each row is drawn as a radio row when the question
 * allows one pick, and as a checkbox row otherwise. Rows read their text and checked state from
 * the option objects, and the listener put on the whole row changes those objects, so a redraw
 * shows the current choice. When the question is disabled, rows get no listener and are greyed out
 * instead.
 */
package com.teltenia.vote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

public class CheckBoxVoteAdapter extends BaseAdapter {
    final VoteQuestion question;

    public CheckBoxVoteAdapter(VoteQuestion question) {
        super();
        this.question = question;
    }

    @Override
    public final int getCount() {
        return question.options.size();
    }

    @Override
    public final Object getItem(int position) {
        return question.options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // singleChoice is true when maxSelect is 1; the radio layout is then paired with a
        // listener that clears every other pick.
        if (question.singleChoice) {
            View view;
            if (convertView == null) {
                view = question.inflater.inflate(R.layout.vote_list_item, null, false);
            } else {
                view = convertView;
            }
            Object textViewObj = view.findViewById(R.id.text);
            TextView textView = (TextView) textViewObj;
            String str = ((VoteItem) question.options.get(position)).text;
            textView.setText(str);
            Object radioButtonObj = view.findViewById(R.id.check);
            RadioButton radioButton = (RadioButton) radioButtonObj;
            boolean checked = ((VoteItem) question.options.get(position)).selected;
            radioButton.setChecked(checked);
            if (question.enabled) {
                // A new listener is set on each bind because convertView may have been drawn for
                // another position.
                View.OnClickListener mClickListener = new SingleChoiceClickListener(this, position);
                view.setOnClickListener(mClickListener);
            } else {
                view.setEnabled(false);
                textView.setTextColor(question.context.getResources().getColor(R.color.vote_disenable_color));
            }
            return view;
        }

        View object;
        if (convertView == null) {
            object = question.inflater.inflate(R.layout.vote_checkbox_list_item, null, false);
        } else {
            object = convertView;
        }
        Object textViewObj = object.findViewById(R.id.text);
        TextView textView = (TextView) textViewObj;
        String str = ((VoteItem) question.options.get(position)).text;
        textView.setText(str);
        Object radioButtonObj = object.findViewById(R.id.check);
        // The radio layout uses the same id, but this layout holds a CheckBox there; the listener
        // gets the CheckBox so it can tick or untick it without a redraw.
        CheckBox checkbox = (CheckBox) radioButtonObj;
        boolean checked = ((VoteItem) question.options.get(position)).selected;
        checkbox.setChecked(checked);
        if (question.enabled) {
            View.OnClickListener mClickListener = new CheckBoxClickListener(this, checkbox, position);
            object.setOnClickListener(mClickListener);
        } else {
            object.setEnabled(false);
            textView.setTextColor(question.context.getResources().getColor(R.color.vote_disenable_color));
        }
        return object;
    }
}
