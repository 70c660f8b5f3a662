/*
 * Adapts the theme list to grid cells. Each cell is an item frame that holds the theme's preview
 * view, with an apply icon shown for the applied theme. A preview comes from the ClockThemeItem's
 * pre-inflated view when one is set; otherwise it is inflated on demand with either the app
 * inflater or the theme package's inflater. release empties the items and drops both inflaters.
 */
package com.teltenia.kkwidget.clock;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;

import java.util.List;

public class ClockThemeAdapter extends BaseAdapter {

    private List items;
    private LayoutInflater inflater;
    private LayoutInflater themeInflater;

    /**
     * Resets every item and clears the list. The constructor keeps the caller's list itself, so
     * the caller's list is emptied too, and getCount then returns 0.
     */
    public void release() {
        inflater = null;
        themeInflater = null;
        if (items != null) {
            for (Object object : items) {
                ClockThemeItem item = (ClockThemeItem) object;
                item.key = null;
                item.layoutRes = 0;
                item.applied = false;
                item.view = null;
                item.useAltInflater = false;
            }
            items.clear();
            items = null;
        }
    }

    public Object getItem(int position) {
        return (ClockThemeItem) items.get(position);
    }

    public ClockThemeAdapter(LayoutInflater inflater, List items, LayoutInflater themeInflater) {
        this.items = items;
        this.inflater = inflater;
        this.themeInflater = themeInflater;
    }


    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Cell frames are recycled; only the inner preview is replaced for each position.
        if (convertView == null) {
            View view = inflater.inflate(R.layout.clock_theme_list_item, parent, false);
            convertView = view;
        }
        FrameLayout infoView = (FrameLayout) convertView.findViewById(R.id.kk_clock_info);
        infoView.removeAllViews();

        ClockThemeItem item = (ClockThemeItem) items.get(position);
        View lastLevel = null;
        // A view can have only one parent, so a preview still attached to an earlier cell is
        // detached before it is added here.
        if (item.view != null) {
            ViewGroup group = (ViewGroup) item.view.getParent();
            if (group != null) {
                group.removeView(item.view);
            }
            lastLevel = item.view;
        } else {
            lastLevel = (item.useAltInflater ? themeInflater : inflater).inflate(item.layoutRes, null);
        }
        infoView.addView(lastLevel);
        if (TextUtils.equals(item.key, "kk_clock_theme_key_default_more")) {
           (convertView.findViewById(R.id.kk_clock_info_view)).setBackgroundResource(R.drawable.switcher_kk_clock_more_selector);
        }
        // The tag holds the theme key of the item shown in this cell.
        convertView.setTag(item.key);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.kk_clock_apply_icon);
        if (item.applied) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.theme_apply_icon);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
