/*
 * The font list is built in reloadFonts. It holds sixteen system entries, then one entry per row
 * of UserFontsTable, and the adapter shows them while FontLoadTask loads their typefaces in the
 * background. When the dialog opens, the stored value is matched against each entry's serialize()
 * to check a row. When it closes with a positive result, the tapped entry is passed to the change
 * listener and stored.
 */
package com.teltenia.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.teltenia.launcher.cache.FontDbHelper;
import com.teltenia.launcher.cache.FontInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The font list of the theme page: the system families in their styles, then the fonts that the
 * scan put in font.db, each drawn in its own font. The chosen one is stored as
 * FontInfo.serialize(), which FontScanner reads.
 */
public class FontListPreference extends ListPreference {
    /**
     * Four families times four styles gives sixteen system entries, so the first scanned font is
     * at index 16.
     */
    private static final String[] FAMILIES = {"DEFAULT", "SANS_SERIF", "SERIF", "MONOSPACE"};
    private static final String[] STYLES = {"NORMAL", "BOLD", "ITALIC", "BOLD_ITALIC"};

    List<FontInfo> fontInfos = new ArrayList<FontInfo>();
    List<TypefaceEntry> typefaceEntries;
    /**
     * Null until the first reloadFonts, which onPrepareDialogBuilder uses as its cue to load.
     */
    ListAdapter adapter;
    /**
     * Index into fontInfos of the checked row; -1 for none.
     */
    int selectedIndex = -1;
    /** Handed to FontScanner.loadTypeface with each font. */
    boolean isPrime;

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads the fonts again (after a scan) and loads their typefaces in the background. */
    public void reloadFonts() {
        // Built in a new list and swapped in only at the end, so fontInfos stays whole while the
        // database is read.
        List<FontInfo> infos = new ArrayList<FontInfo>();
        for (String family : FAMILIES) {
            for (String style : STYLES) {
                // System entries carry no package and no path, only the family and style names.
                infos.add(new FontInfo(null, "system", null, family, style));
            }
        }
        FontDbHelper helper = new FontDbHelper(getContext());
        try {
            // The rows are ordered by _id, so scanned fonts keep their insert order.
            Cursor c = helper.getReadableDatabase().query("UserFontsTable",
                    new String[]{"pkgName", "appName", "FontName", "path"}, null, null, null, null, "_id");
            while (c.moveToNext()) {
                // Columns 0 to 3 are pkgName, appName, FontName and path. They are passed as
                // package, path, app name and font name, in the order FontInfo takes them.
                infos.add(new FontInfo(c.getString(0), null, c.getString(3), c.getString(1), c.getString(2)));
            }
            c.close();
        } catch (RuntimeException e) {
            // no table yet: the system fonts alone
        } finally {
            // The helper is closed on every path, including after an exception. A cursor left open
            // by an exception is not closed.
            helper.close();
        }
        fontInfos = infos;
        adapter = new FontListAdapter(this);
        // The task gets this adapter, so it fills the adapter that the dialog shows.
        new FontLoadTask(this, (FontListAdapter) adapter).execute(0);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        if (adapter == null) {
            reloadFonts();
        }
        selectedIndex = -1;
        String value = getValue();
        // The loop does not stop at a match, so if two entries serialize alike, the last one is
        // checked.
        for (int i = 0; i < fontInfos.size(); i++) {
            if (fontInfos.get(i).serialize().equals(value)) {
                selectedIndex = i;
            }
        }
        builder.setSingleChoiceItems(adapter, selectedIndex, new FontListClickListener(this));
        // The dialog has no positive button. positiveResult in onDialogClosed is therefore true
        // only when the row listener reports BUTTON_POSITIVE.
        builder.setPositiveButton(null, null);
    }

    /** The tapped font (selectedIndex) is offered to the change listener and, if it agrees, stored. */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // The bounds check drops an index from an older, longer list after a reload.
        if (positiveResult && selectedIndex >= 0 && selectedIndex < fontInfos.size()) {
            String value = fontInfos.get(selectedIndex).serialize();
            if (callChangeListener(value)) {
                setValue(value);
                setSummary(fontInfos.get(selectedIndex).displayName);
            }
        }
    }
}
