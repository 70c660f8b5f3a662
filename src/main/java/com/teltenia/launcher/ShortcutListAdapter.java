/*
 * Shows the activity's shortcuts list, one row per ShortcutEntry with its name and icon. Each row
 * also has an indicator that is visible only when pending is set. Positions also serve as item
 * ids.
 */
package com.teltenia.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

class ShortcutListAdapter extends BaseAdapter {
    final ShortcutActivity activity;

    ShortcutListAdapter(ShortcutActivity shortcutActivity,ShortcutItemClickListener listener) {
        this.activity = shortcutActivity;
    }

    public int getCount() {
        return this.activity.shortcuts.size();
    }

    public Object getItem(int position) {
        return this.activity.shortcuts.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Inflating with a null parent ignores the root element's layout parameters. A
            // recycled convertView is reused as is.
            v = LayoutInflater.from(activity).inflate(R.layout.activity_shortcut_one, null);
        }
        // Any failure while filling the row, such as an element that is not a ShortcutEntry, is
        // swallowed, and the row is returned unchanged.
        try {
            ShortcutEntry entry = (ShortcutEntry) activity.shortcuts.get(position);
            ((TextView) v.findViewById(R.id.shortcutText)).setText(entry.nameRes);
            ((ImageView) v.findViewById(R.id.shortcutIcon)).setImageResource(entry.iconRes);
            ((ImageView) v.findViewById(R.id.list_prime)).setVisibility(entry.pending ? View.VISIBLE : View.INVISIBLE);
        } catch (Exception e) {
        }
        return v;
    }


}
