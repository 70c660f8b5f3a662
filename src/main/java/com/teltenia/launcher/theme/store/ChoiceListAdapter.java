package com.teltenia.launcher.theme.store;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The choices (apply, uninstall) of an installed theme, one text row each.
 */
class ChoiceListAdapter extends ArrayAdapter<String> {

    ChoiceListAdapter(Context context, List<String> choices) {
        super(context, android.R.layout.simple_list_item_1, choices);
    }
}
