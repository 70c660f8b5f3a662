package com.teltenia.launcher.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Hanzi-to-pinyin table: the platform's ICU "Han-Latin" transliterator, with tone marks dropped.
 */
class PinyinDictionary {
    private static PinyinDictionary instance;
    private final Transliterator transliterator =
            Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Lower");

    private PinyinDictionary() {
    }

    public static synchronized PinyinDictionary getInstance() {
        if (instance == null) {
            instance = new PinyinDictionary();
        }
        return instance;
    }

    /**
     * Splits str into runs: each Han character is one PINYIN entry; a run of other letters or
     * digits is one LATIN entry; any other run is one UNKNOWN entry. Blanks separate runs.
     */
    public synchronized ArrayList<PinyinEntry> lookup(String str) {
        ArrayList<PinyinEntry> entries = new ArrayList<>();
        if (str == null) {
            return entries;
        }
        StringBuilder run = new StringBuilder();
        int runType = PinyinEntry.LATIN;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isWhitespace(c)) {
                addRun(entries, run, runType);
            } else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                addRun(entries, run, runType);
                String s = String.valueOf(c);
                String reading = transliterator.transliterate(s).trim();
                if (reading.equals(s)) {
                    entries.add(new PinyinEntry(PinyinEntry.UNKNOWN, s, s));
                } else {
                    entries.add(new PinyinEntry(PinyinEntry.PINYIN, s, reading.toLowerCase(Locale.ROOT)));
                }
            } else {
                int type = Character.isLetterOrDigit(c) ? PinyinEntry.LATIN : PinyinEntry.UNKNOWN;
                if (type != runType) {
                    addRun(entries, run, runType);
                }
                runType = type;
                run.append(c);
            }
        }
        addRun(entries, run, runType);
        return entries;
    }

    private static void addRun(ArrayList<PinyinEntry> entries, StringBuilder run, int type) {
        if (run.length() > 0) {
            entries.add(new PinyinEntry(type, run.toString(), run.toString()));
            run.setLength(0);
        }
    }
}
