package com.teltenia.launcher.util;

/**
 * A piece of a looked-up text: a run of other characters (type 1, its text in pinyin), a Chinese
 * character (type 2, the character in pinyin and its reading in alternate), or a character with no
 * reading (type 3).
 */
class PinyinEntry {
    static final int LATIN = 1;
    static final int HANZI = 2;
    static final int UNKNOWN = 3;

    final int type;
    final String pinyin;
    final String alternate;

    PinyinEntry(int type, String pinyin, String alternate) {
        this.type = type;
        this.pinyin = pinyin;
        this.alternate = alternate;
    }
}
