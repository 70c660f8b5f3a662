/*
 * Builds rows for an IconListPreference dialog from its entries, icons, summaries and tags arrays,
 * styled for the color mode stored in LauncherPrefs. The prime badge appears only on tagged rows
 * while isPrime is true, and never on the row whose title is the custom sort style string. Check
 * marks and title colors switch between dark and light variants depending on whether the mode is
 * "dark".
 */
package com.teltenia.launcher.setting.sub;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class ThemedIconListAdapter extends BaseAdapter {
    final IconListPreference owner;

    ThemedIconListAdapter(IconListPreference iconlistpreference) {
        super();
        owner = iconlistpreference;
    }

    @Override
    public int getCount() {
        // Entries set the row count. icons may be shorter, because each icon index is
        // bounds-checked, but summaries and tags, when present, are read at every position.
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
                // An index past the end of icons, or a null slot, sets no image, so a reused row
                // does not keep the previous row's icon.
                iconview.setImageDrawable(owner.icons.length > position && owner.icons[position] != null ?
                        owner.icons[position] : null);
            }
            title.setText(getItemLabel(position));
            // If no summary ,show nothing
            if (owner.summaries == null) {
                summary.setVisibility(View.GONE);
            } else {
                summary.setVisibility(View.VISIBLE);
                summary.setText(owner.summaries[position]);
            }

            // The badge is VISIBLE only when primeEnabled is on, tags is present, this row is
            // tagged "isPrime", isPrime is true and the title differs from the sort_style_custom
            // string. Every other case is GONE, so hidden badges take no space. For example, a
            // tagged row titled with that custom string, with isPrime true, stays GONE.
            if (owner.primeEnabled) {
                if (owner.tags != null) {
                    if (owner.tags[position] != null && owner.tags[position].equals("isPrime") && owner.isPrime) {
                        if (!title.getText().equals(owner.getContext().getResources().getString(R.string.sort_style_custom))) {
                            tagImageView.setVisibility(View.VISIBLE);
                        } else {
                            tagImageView.setVisibility(View.GONE);
                        }
                    } else if (!owner.isPrime) {
                        tagImageView.setVisibility(View.GONE);
                    } else {
                        tagImageView.setVisibility(View.GONE);
                    }
                } else {
                    tagImageView.setVisibility(View.GONE);
                }
            } else {
                tagImageView.setVisibility(View.GONE);
            }

            // Colors are chosen on each bind, so reused rows follow the current mode. Any mode
            // other than exactly "dark", including null, gets the light check mark and a black
            // title.
            if (TextUtils.equals("dark", LauncherPrefs.getColorMode(owner.getContext()))) {
                checkbox.setCheckMarkDrawable(R.drawable.notification_toolbar_dark_dialog_row);
                title.setTextColor(owner.getContext().getResources().getColor(R.color.dark_mode_dialog_title));
            } else {
                checkbox.setCheckMarkDrawable(R.drawable.notification_toolbar_dialog_row);
                title.setTextColor(owner.getContext().getResources().getColor(R.color.black));
            }

            // Only the row at selectedIndex is checked; other reused rows are unchecked here.
            checkbox.setChecked(owner.selectedIndex == position);
        }
        return convertView;
    }

    public CharSequence getItemLabel(int position) {
        return owner.entries[position];
    }

}
