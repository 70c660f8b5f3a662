/*
 * Feeds SelectRahmenActivity's items list to its grid, one inflated rahmen_item view per frame
 * type, showing the preview icon and the size text.
 */
package com.teltenia.kkwidget.rahmen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

class RahmenAdapter extends BaseAdapter {

    final SelectRahmenActivity activity;

    RahmenAdapter(SelectRahmenActivity activity, RahmenItemClickListener unused) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, since items are only added in the activity's onCreate.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.rahmen_item, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // Fixes the cell height at 100 dp, so a density of 2.0 gives 200 px; recycled views
            // keep the height set here.
            convertView.getLayoutParams().height = (int) (activity.density * 100);

        }
        RahmenItem item = activity.items.get(position);
        ImageView thumbImage = convertView.findViewById(R.id.rahmen_type);
        thumbImage.setImageResource(item.getIconRes());
        TextView sizeView = convertView.findViewById(R.id.size);
        sizeView.setText(item.getSize());
        // RahmenItemClickListener reads the item back from this tag rather than from the position.
        convertView.setTag(item);
        return convertView;
    }
}
