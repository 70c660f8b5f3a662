package com.teltenia.launcher.util;

import android.text.TextUtils;

/**
 * Sections of the drawer's A-Z index: a title sorts by its pinyin (itself, for Latin titles) and
 * falls under the upper-cased first letter of that key; titles that start with anything but a
 * letter fall under "#".
 */
public class IndexerProvider {
    private final PinyinConverter converter = PinyinConverter.getInstance();

    /** The key a title sorts by. */
    public String toSortKey(String title) {
        return title == null ? "" : converter.toPinyin(title.trim());
    }

    public String getSectionName(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            return "#";
        }
        String key = toSortKey(title.toString());
        if (TextUtils.isEmpty(key) || !Character.isLetter(key.charAt(0))) {
            return "#";
        }
        return key.substring(0, 1).toUpperCase();
    }
}
