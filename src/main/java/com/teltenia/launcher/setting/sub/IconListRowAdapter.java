/*
 * Builds summary-style rows for an IconListPreference from its parallel arrays. entries gives the
 * row count and titles; icons, summaries and tags are read at the same index when they are
 * present. Each row also shows a prime badge chosen from primeEnabled, the row's tag and isPrime,
 * plus a check mark on selectedIndex. Offered views are reused instead of being inflated again.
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

class IconListRowAdapter extends BaseAdapter {
    final IconListPreference owner;

    IconListRowAdapter(IconListPreference iconlistpreference) {
        super();
        owner = iconlistpreference;
    }

    @Override
    public int getCount() {
        // Row count comes from entries, so icons, summaries and tags, when not null, need at least
        // as many elements.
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
                // A null slot clears the background, so a reused row does not keep the previous
                // row's icon.
                iconview.setBackgroundDrawable(owner.icons[position] != null ? owner.icons[position] : null);
            }
            title.setText(getItemLabel(position));
            // If no summary ,show nothing
            if (owner.summaries == null) {
                // A null summaries array hides the summary line. Otherwise the line is made
                // visible again, because a reused row may have had it hidden.
                summary.setVisibility(View.GONE);
            } else {
                summary.setVisibility(View.VISIBLE);
                summary.setText(owner.summaries[position]);
            }
            // Badge rule: primeEnabled off gives GONE. With primeEnabled on and tags null, the
            // badge is INVISIBLE. With tags present, a row tagged "isPrime" gives VISIBLE while
            // isPrime is true, any row gives GONE while isPrime is false, and the rest get
            // INVISIBLE. For example, isPrime true with a null tag gives INVISIBLE, keeping the
            // badge's space.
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
            // Set on every call, so a reused row loses a check mark it had for another position.
            checkbox.setChecked(owner.selectedIndex == position);
        }
        return convertView;
    }

    public CharSequence getItemLabel(int position) {
        return owner.entries[position];
    }

}
