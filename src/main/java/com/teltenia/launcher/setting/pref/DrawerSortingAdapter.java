/*
 * Supplies rows for the drawer sorting list: each label becomes a row with a title and a check
 * mark, with the icon and summary hidden. The row at selectedIndex is drawn checked. Position 3
 * also shows the list_prime badge unless AppLaunchUtils reports prime as active.
 */
package com.teltenia.launcher.setting.pref;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.util.AppLaunchUtils;

class DrawerSortingAdapter extends BaseAdapter {
    final DrawerSortingActivity activity;
    /**
     * Index of the row drawn as checked; a value outside 0..length-1 leaves every row unchecked.
     */
    final int selectedIndex;
    final CharSequence[] sequences;

    @Override
    public int getCount() {
        return this.sequences.length;
    }

    public CharSequence getItemText(int position) {
        return this.sequences[position];
    }

    @Override
    public Object getItem(int position) {
        return this.sequences[position];
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CheckedTextView checkedTextView;
        // Reuses a recycled row when one is given; otherwise inflates summary_listview_row4 with
        // attachToRoot false, as an AdapterView requires.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.summary_listview_row4, parent, false);
        }
        ImageView iconId = (ImageView) view.findViewById(R.id.iconId);
        TextView titleId = (TextView) view.findViewById(R.id.titleId);
        TextView summaryId = (TextView) view.findViewById(R.id.summaryId);
        CheckedTextView checkboxId = (CheckedTextView) view.findViewById(R.id.checkboxId);
        ImageView list_prime = (ImageView) view.findViewById(R.id.list_prime);
        boolean z = true;
        // Only titleId is null-checked; the other views must be present whenever the title view
        // exists.
        if (titleId != null) {
            iconId.setVisibility(View.GONE);
            titleId.setText(getItemText(position));
            summaryId.setVisibility(View.GONE);
            // Example: prime inactive and position 3 makes the badge visible; every other case
            // uses INVISIBLE, so the badge keeps its layout space and rows stay aligned.
            if (AppLaunchUtils.isPrimeActive(this.activity) || position != 3) {
                list_prime.setVisibility(View.INVISIBLE);
            } else {
                list_prime.setVisibility(View.VISIBLE);
            }
            checkedTextView = checkboxId;
            if (this.selectedIndex != position) {
                z = false;
            }
            checkedTextView.setChecked(z);
        }
        return view;
    }

    DrawerSortingAdapter(DrawerSortingActivity activity, CharSequence[] sequences, int selectedIndex) {
        this.activity = activity;
        this.sequences = sequences;
        this.selectedIndex = selectedIndex;
    }
}
