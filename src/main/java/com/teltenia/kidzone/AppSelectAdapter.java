/*
 * Feeds a grid of apps, drawing each AppInfo from the supplied list as an icon-and-label cell,
 * optionally followed by one trailing "add" cell. The add cell sits at index items.size(), where
 * getCount adds one and getItem returns null, so callers must check for null there.
 */
package com.teltenia.kidzone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

import java.util.List;

public class AppSelectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Shared with the caller, not copied, so the caller's changes to the list change what the grid
     * shows.
     */
    private List items;

    private boolean showAddButton;

    public AppSelectAdapter(Context context, List objects, boolean showAdd) {
        super();
        items = objects;
        showAddButton = showAdd;
        inflater = (LayoutInflater) context
                .getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        // With three apps and the add button on, the grid has four cells and index 3 is the add
        // cell.
        return showAddButton ? items.size() + 1 : items.size();
    }

    @Override
    public AppInfo getItem(int position) {
        if(showAddButton && position == items.size()){
            return null;
        }
        return (AppInfo) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(showAddButton && position == items.size()){
            return inflater.inflate(R.layout.icon_add, parent, false);
        }
        View view = null;
        // check if we can reuse the convertView
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
        } else { // otherwise inflate a new view
            view = inflater.inflate(R.layout.app_selected_grid_item, parent,
                    false);
        }

        ImageView iv = (ImageView) view.findViewById(R.id.icon);
        TextView name = (TextView) view.findViewById(R.id.name);
        AppInfo ai = getItem(position);

        if (iv != null && ai != null) {
            iv.setImageDrawable(ai.icon);
        }

        if (name != null && ai != null) {
            name.setText(ai.label);
        }

        view.setTag("app");

        return view;
    }

}
