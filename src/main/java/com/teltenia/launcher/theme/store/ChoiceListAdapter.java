package com.teltenia.launcher.theme.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The choices (apply, uninstall) of an installed theme, one text row each; a row's tag is its
 * label, which ThemeItemClickListener matches.
 */
class ChoiceListAdapter extends ArrayAdapter<String> {

    ChoiceListAdapter(Context context, List<String> choices) {
        super(context, android.R.layout.simple_list_item_1, choices);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.setTag(getItem(position));
        return row;
    }
}
