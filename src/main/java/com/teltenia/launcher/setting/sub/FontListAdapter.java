/*
 * Supplies the rows of the font picker from FontListPreference.fontInfos. Each row shows a font's
 * display name rendered in that font, with a check mark on the owner's selectedIndex. Typefaces
 * come from the owner's typefaceEntries when FontLoadTask has filled that list for every font;
 * otherwise each row loads its own font through FontScanner. The adapter holds no state of its own
 * and reads the owner's fields on every call.
 */
package com.teltenia.launcher.setting.sub;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.teltenia.launcher.cache.FontScanner;
import com.teltenia.launcher.coom.R;

class FontListAdapter extends BaseAdapter {
    final FontListPreference owner;

    FontListAdapter(FontListPreference fontlistpreference) {
        super();
        owner = fontlistpreference;
    }

    @Override
    public int getCount() {
        // The count follows fontInfos, not typefaceEntries, so rows can appear before background
        // loading finishes.
        return owner.fontInfos.size();
    }

    public Object getItem(int position) {
        return getItemLabel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title = null;
        CheckedTextView checkbox = null;
        // A fresh row is inflated when no view is offered or the offered view is not a
        // CheckedTextView. Title and checkbox are looked up only in that case.
        if (convertView == null || !(convertView instanceof CheckedTextView)) {
            convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.font_listview_row, parent, false);
            title = (TextView) convertView.findViewById(R.id.titleId);
            checkbox = (CheckedTextView) convertView.findViewById(R.id.checkboxId);
        }
        if (null != title) {
            title.setText(getItemLabel(position));
            // Prefers the typefaces preloaded by FontLoadTask when it loaded one for every font. If the position is past the end of
            // typefaceEntries, get throws and the catch loads the font for this position directly.
            if (owner.typefaceEntries != null && !owner.typefaceEntries.isEmpty() && owner.typefaceEntries.size() == owner.fontInfos.size()) {
                try {
                    title.setTypeface(owner.typefaceEntries.get(position).typeface, owner.typefaceEntries.get(position).style);
                } catch (Exception e) {
                    applyTypeface(title, position);
                }
            } else {
                applyTypeface(title, position);
            }
            // Only the row whose position equals the owner's selectedIndex is checked; an index
            // that matches no row checks none.
            checkbox.setChecked(owner.selectedIndex == position);
        }
        return convertView;
    }

    private void applyTypeface(TextView title, int position) {
        // Loads one row's font synchronously on the calling thread. A null result leaves the row
        // in its default typeface; the style flag is derived from the font's file name.
        Typeface font = FontScanner.loadTypeface(owner.getContext(), owner.fontInfos.get(position).appName,
                owner.fontInfos.get(position).fileName, owner.fontInfos.get(position).fontName, owner.fontInfos.get(position).packageName, owner.fontInfos.get(position).path, owner.isPrime);
        if (null != font) {
            int style = FontScanner.getStyle(owner.fontInfos.get(position).fileName);
            title.setTypeface(font, style);
        }
    }

    /**
     * displayName is the label for both the row title and getItem.
     */
    public CharSequence getItemLabel(int position) {
        return owner.fontInfos.get(position).displayName;
    }

}
