/*
 * Converts Chinese text to pinyin through PinyinDictionary lookups and falls back to BaseConverter
 * when a lookup returns no entries. Both methods join entry spellings with single spaces, using
 * the alternate spelling for entries of type 2 and pinyin for the rest.
 */
package com.teltenia.launcher.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

class ChinesePinyinConverter extends BaseConverter {
    /**
     * emptyStub is ignored.
     */
    ChinesePinyinConverter(PinyinConverter pinyinConverter, EmptyStub emptyStub) {
        super(pinyinConverter);
    }

    /**
     * Looks up only the first character of str and returns the lowercased first character of the
     * joined spellings. Empty input gives "", and 爱 maps straight to "a" without a lookup. With no
     * entries, the result is the base converter's full toPinyin of str, not a single letter.
     */
    @Override
    public String toHeadLetters(String str) {
        StringBuilder builder;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (TextUtils.equals(str.substring(0, 1), "爱")) {
            return "a";
        }
        ArrayList<PinyinEntry> lookup = PinyinDictionary.getInstance().lookup(str.substring(0, 1));
        if (lookup.size() > 0) {
            StringBuilder builder2 = new StringBuilder();
            Iterator<PinyinEntry> it = lookup.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PinyinEntry next = it.next();
                if (2 == next.type) {
                    if (builder2.length() > 0) {
                        builder2.append(' ');
                    }
                    builder = builder2.append(next.alternate);
                } else {
                    if (builder2.length() > 0) {
                        builder2.append(' ');
                    }
                    builder = builder2.append(next.pinyin);
                }
                builder2 = builder;
            }
            return builder2.toString().substring(0, 1).toLowerCase();
        }
        return super.toPinyin(str);
    }

    @Override
    public String toPinyin(String str) {
        // Looks up the whole string at once; for example, entries with pinyin "ni" and "hao" give
        // "ni hao".
        ArrayList<PinyinEntry> lookup = PinyinDictionary.getInstance().lookup(str);
        if (lookup.size() > 0) {
            StringBuilder builder = new StringBuilder();
            Iterator<PinyinEntry> it = lookup.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                PinyinEntry next = it.next();
                if (2 == next.type) {
                    if (builder.length() > 0) {
                        builder.append(' ');
                    }
                    builder.append(next.alternate);
                } else {
                    if (builder.length() > 0) {
                        builder.append(' ');
                    }
                    builder.append(next.pinyin);
                }
            }
            return builder.toString();
        }
        return super.toPinyin(str);
    }
}
