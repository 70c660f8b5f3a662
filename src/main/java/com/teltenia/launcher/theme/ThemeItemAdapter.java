/*
 * List adapter that binds each ThemeItem's label and icon into the icon-text row layout, inflating
 * rows with the picker's inflater and reusing views the list passes back.
 */
package com.teltenia.launcher.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

import java.util.List;

class ThemeItemAdapter extends ArrayAdapter {

    private int layoutResId = R.layout.icon_text_item;

    final ThemePicker picker;

    public ThemeItemAdapter(ThemePicker picker1, Context context, List list) {
        super(context, R.layout.icon_text_item, list);
        picker = picker1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view1;
        // A reused row is kept as is; a new one comes from picker.inflater, which showThemePicker
        // sets before building this adapter.
        if (view == null)
            view1 = picker.inflater.inflate(layoutResId, null, false);
        else
            view1 = view;
        ThemeItem item = (ThemeItem) getItem(i);
        TextView textView = (TextView) view1.findViewById(R.id.text);
        textView.setText(item.getLabel());
        ImageView imageView;
        imageView = (ImageView) view1.findViewById(R.id.icon);
        // Cleared first so a reused row never shows the previous item's icon if the checks below
        // fail.
        imageView.setImageDrawable(null);

        // Only a BitmapDrawable whose bitmap is not recycled is shown; a recycled one is removed
        // from the item. A null icon or another drawable type throws here and is swallowed, so
        // that row simply has no icon.
        try {
            Bitmap bitmap = ((BitmapDrawable) item.getIcon()).getBitmap();
            if (!bitmap.isRecycled())
                imageView.setImageDrawable(item.getIcon());
            else
                item.setIcon(null);
        } catch (Exception e) {
        }
        return view1;
    }

}
