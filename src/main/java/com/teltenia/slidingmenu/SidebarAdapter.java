/*
 * Lists the fragment's containers, one per row, placing each inside a recycled row layout.
 */
package com.teltenia.slidingmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.teltenia.launcher.coom.R;

public class SidebarAdapter extends BaseAdapter {
    final SidebarFragment fragment;

    public SidebarAdapter(SidebarFragment sidebarFragment) {
        fragment = sidebarFragment;
    }

    public int getCount() {
        return fragment.containerList.size();
    }

    public Object getItem(int position) {
        return fragment.containerList.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.context).inflate(R.layout.slidingmenu_list_item, null);
        }

        try {
            // A view can have only one parent, so the container is detached from its previous row,
            // whose children are all removed, before being added here. Errors are ignored.
            LinearLayout container = (BaseContainer) fragment.containerList.get(position);
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeAllViews();
            }

            ((ViewGroup) convertView).removeAllViews();
            ((ViewGroup) convertView).addView(container);
        } catch (Exception e) {
        }

        // Every getView also calls refreshAdapter, which notifies the adapter only in landscape.
        fragment.refreshAdapter();
        return convertView;
    }
}
