/*
 * Uses a SectionIndexer, set after construction, to answer three questions for a row: its section
 * name, whether it starts its section, and what the pinned header should do. Subclasses call
 * bindTitle while binding rows. PinnedHeaderListView calls getPinnedHeaderState and
 * configurePinnedHeader for the top visible row. Without an indexer, every name is "" and the
 * header is always gone.
 */
package com.teltenia.launcher.list;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Base of the adapters of a PinnedHeaderListView: rows grouped in sections, with the section's
 * name on its first row and on the header pinned over the list. (The name is the one the drawer's
 * list adapter extends.)
 */
public abstract class FaqWebViewClient extends BaseAdapter implements SectionIndexer {
    /** The header is hidden, shown at the top, or being pushed up by the next section. */
    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    private SectionIndexer indexer;

    public void setSectionIndexer(SectionIndexer indexer) {
        this.indexer = indexer;
    }

    /** The section name of a row, or "" outside the sections. */
    public String getSectionName(int position) {
        if (indexer == null) {
            return "";
        }
        int section = indexer.getSectionForPosition(position);
        Object[] sections = indexer.getSections();
        return sections == null || section < 0 || section >= sections.length ? "" : String.valueOf(sections[section]);
    }

    /**
     * A row starts its section when the section's first position maps back to that same row.
     */
    private boolean isSectionStart(int position) {
        return indexer != null && indexer.getPositionForSection(indexer.getSectionForPosition(position)) == position;
    }

    /**
     * Shows text, or the row's section name when text is null, on the first row of a section; other
     * rows leave the title blank.
     */
    public void bindTitle(TextView title, CharSequence text, int position) {
        title.setText(isSectionStart(position) ? (text != null ? text : getSectionName(position)) : "");
    }

    /** A section's first row shows its own title, so the header is pinned only below it. */
    public int getPinnedHeaderState(int position) {
        if (indexer == null || position < 0 || getCount() == 0 || isSectionStart(position)) {
            return PINNED_HEADER_GONE;
        }
        // Example with sections starting at rows 0 and 5: row 4 finds the next start at 5 = 4 + 1,
        // so the header is pushed up, while row 2 gives VISIBLE.
        int next = indexer.getPositionForSection(indexer.getSectionForPosition(position) + 1);
        return next == position + 1 ? PINNED_HEADER_PUSHED_UP : PINNED_HEADER_VISIBLE;
    }

    public void configurePinnedHeader(View header, int position) {
        // A header that is not a TextView is left unchanged.
        if (header instanceof TextView) {
            ((TextView) header).setText(getSectionName(position));
        }
    }
}
