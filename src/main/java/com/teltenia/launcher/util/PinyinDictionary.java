package com.teltenia.launcher.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.ArrayList;

/**
 * Splits a text into pieces and reads each Chinese character in toneless pinyin, through the
 * platform's Han-Latin transliterator (Android 10 and later; before that a Chinese character has no
 * reading). White space separates pieces.
 */
class PinyinDictionary {
    private static PinyinDictionary instance;
    private final Transliterator transliterator;

    private PinyinDictionary() {
        transliterator = Build.VERSION.SDK_INT >= 29
                ? Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower") : null;
    }

    static synchronized PinyinDictionary getInstance() {
        if (instance == null) {
            instance = new PinyinDictionary();
        }
        return instance;
    }

    ArrayList<PinyinEntry> lookup(String text) {
        ArrayList<PinyinEntry> entries = new ArrayList<PinyinEntry>();
        if (text == null) {
            return entries;
        }
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            i += Character.charCount(c);
            if (Character.isWhitespace(c)) {
                addRun(entries, run);
            } else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                addRun(entries, run);
                String ch = new String(Character.toChars(c));
                String reading = transliterator == null ? null : transliterator.transliterate(ch).trim();
                if (reading == null || reading.isEmpty() || reading.equals(ch)) {
                    entries.add(new PinyinEntry(PinyinEntry.UNKNOWN, ch, ch));
                } else {
                    entries.add(new PinyinEntry(PinyinEntry.HANZI, ch, reading));
                }
            } else {
                run.appendCodePoint(c);
            }
        }
        addRun(entries, run);
        return entries;
    }

    private static void addRun(ArrayList<PinyinEntry> entries, StringBuilder run) {
        if (run.length() > 0) {
            entries.add(new PinyinEntry(PinyinEntry.LATIN, run.toString(), run.toString()));
            run.setLength(0);
        }
    }
}
