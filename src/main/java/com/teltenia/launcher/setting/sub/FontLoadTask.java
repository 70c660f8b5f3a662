/*
 * Preloads a Typeface for each font of a FontListPreference on a background thread and stores the
 * results in the owner's typefaceEntries. It then tells the owner's adapter, on the UI thread, to
 * redraw. FontListAdapter uses the preloaded list only when its size equals fontInfos, so a single
 * font that fails to load makes every row fall back to loading its own.
 */
package com.teltenia.launcher.setting.sub;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import com.teltenia.launcher.cache.FontScanner;

import java.util.ArrayList;
import java.util.List;

class FontLoadTask extends AsyncTask<Integer, Integer, List<TypefaceEntry>> {
    final FontListPreference owner;

    FontLoadTask(FontListPreference fontlistpreference, FontListAdapter fontlistadapter) {
        super();
        owner = fontlistpreference;
    }

    @Override
    protected List<TypefaceEntry> doInBackground(Integer... params) {
        if (owner.fontInfos != null && !owner.fontInfos.isEmpty()) {
            if (owner.typefaceEntries == null) {
                owner.typefaceEntries = new ArrayList<TypefaceEntry>();
            }
            // Results collect in a separate list and are appended only at the end, so the shared
            // list stays empty rather than partly filled while loading runs. Fonts that load as
            // null are left out: for 10 fonts with one failure, the list ends with 9 entries.
            owner.typefaceEntries.clear();
            List<TypefaceEntry> temp = new ArrayList<TypefaceEntry>();
            for (int i = 0; i < owner.fontInfos.size(); i++) {
                Typeface font = FontScanner.loadTypeface(owner.getContext(), owner.fontInfos.get(i).appName,
                        owner.fontInfos.get(i).fileName, owner.fontInfos.get(i).fontName, owner.fontInfos.get(i).packageName, owner.fontInfos.get(i).path, owner.isPrime);
                if (null != font) {
                    int style = FontScanner.getStyle(owner.fontInfos.get(i).fileName);
                    temp.add(new TypefaceEntry(owner, font, style));
                }
            }
            owner.typefaceEntries.addAll(temp);
            return owner.typefaceEntries;
        }
        return owner.typefaceEntries;
    }

    @Override
    protected void onPostExecute(List<TypefaceEntry> result) {
        if (owner.adapter != null) {
            ((BaseAdapter) owner.adapter).notifyDataSetChanged();
        }
        super.onPostExecute(result);
    }

}
