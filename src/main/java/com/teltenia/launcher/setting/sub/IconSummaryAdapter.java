/*
 * Adapter for an IconListPreference's rows using the summary row layout. The row count and titles
 * come from entries, and icons, summaries and tags are optional arrays read at the same position.
 * A prime badge appears according to primeEnabled, each row's tag and isPrime, and the check mark
 * follows the owner's selectedIndex. Views offered for reuse are filled in place.
 */
package com.teltenia.launcher.setting.sub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

class IconSummaryAdapter extends BaseAdapter {
    final IconListPreference owner;

    IconSummaryAdapter(IconListPreference iconlistpreference) {
        super();
        owner = iconlistpreference;
    }

    @Override
    public int getCount() {
        // Everything is indexed by position within entries, so any non-null icons, summaries or
        // tags array must be at least as long.
        return owner.entries.length;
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
        TextView summary = null;
        CheckedTextView checkbox = null;
        ImageView tagImageView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.getContext()).inflate(R.layout.summary_listview_row, parent, false);
        }

        ImageView iconview = (ImageView) convertView.findViewById(R.id.iconId);
        title = (TextView) convertView.findViewById(R.id.titleId);
        summary = (TextView) convertView.findViewById(R.id.summaryId);
        checkbox = (CheckedTextView) convertView.findViewById(R.id.checkboxId);
        tagImageView = (ImageView) convertView.findViewById(R.id.list_prime);

        if (null != title) {
            // if no icon,not show
            if (owner.icons == null) {
                iconview.setVisibility(View.GONE);
            } else {
                // Passing null for an empty slot removes the background a reused row may still
                // carry.
                iconview.setBackgroundDrawable(owner.icons[position] != null ? owner.icons[position] : null);
            }
            title.setText(getItemLabel(position));
            // If no summary ,show nothing
            if (owner.summaries == null) {
                // A summaries array of null hides the line; otherwise the line is shown again
                // before its text is set, since the view may be reused from a hidden state.
                summary.setVisibility(View.GONE);
            } else {
                summary.setVisibility(View.VISIBLE);
                summary.setText(owner.summaries[position]);
            }
            // With primeEnabled off the badge is GONE. With it on and no tags array, the badge is
            // INVISIBLE. With tags, the badge is VISIBLE for an "isPrime" tag while isPrime is
            // true, GONE for every row while isPrime is false, and INVISIBLE otherwise. For
            // example, an untagged row with isPrime true keeps the badge's space but shows
            // nothing.
            if (owner.primeEnabled) {
                if (owner.tags != null) {
                    if (owner.tags[position] != null && owner.tags[position].equals("isPrime") && owner.isPrime) {
                        tagImageView.setVisibility(View.VISIBLE);
                    } else if (!owner.isPrime) {
                        tagImageView.setVisibility(View.GONE);
                    } else {
                        tagImageView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tagImageView.setVisibility(View.INVISIBLE);
                }
            } else {
                tagImageView.setVisibility(View.GONE);
            }
            // Rechecked on every bind, so only the row at selectedIndex carries the mark.
            checkbox.setChecked(owner.selectedIndex == position);
        }
        return convertView;
    }

    public CharSequence getItemLabel(int position) {
        return owner.entries[position];
    }

}
