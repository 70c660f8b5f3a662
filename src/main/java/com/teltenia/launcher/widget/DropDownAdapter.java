/*
 * Backs a dropdown list with a list of DropDownItem objects, inflating a title-and-icon row for
 * each item and reusing recycled rows. Item ids come from each item's itemId. A null list acts as
 * empty for count, item and id lookups. The title colour switches when the stored colour mode is
 * "dark".
 */
package com.teltenia.launcher.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;

public class DropDownAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is a raw list, and every element is cast to DropDownItem when it is read.
     */
    private ArrayList items;
    private LayoutInflater inflater;

    public DropDownAdapter(Context context, ArrayList items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (items != null) {
            // The adapter id is the item's own itemId, not its position.
            return ((DropDownItem) items.get(position)).itemId;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewGroup vg;
        // A recycled row is reused when one is given; otherwise the row is inflated without
        // attaching it, because the list attaches it.
        if (convertView == null) {
            vg = (ViewGroup) inflater.inflate(R.layout.drop_down_list_item, parent, false);
        } else {
            vg = (ViewGroup) convertView;
        }
        final DropDownItem item = (DropDownItem) ((items != null) ? items.get(position) : null);
        final TextView tv = (TextView) vg.findViewById(R.id.title);
        tv.setText(item.title);
        // Only the dark mode sets a colour here; other modes leave the text colour as it is.
        if (TextUtils.equals("dark", LauncherPrefs.getColorMode(context))){
            tv.setTextColor(context.getResources().getColor(R.color.dark_mode_dialog_title));
        }
        ImageView iv = (ImageView) vg.findViewById(R.id.iv_sign);
        // A zero resource id means no icon, so the image is taken out of layout rather than only
        // hidden.
        if (item.iconResId != 0) {
            iv.setImageResource(item.iconResId);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        return vg;
    }
}
