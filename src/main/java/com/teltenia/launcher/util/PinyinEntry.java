package com.teltenia.launcher.util;

/**
 * One run of a label. Type 2 is a Han character, whose alternate is its pinyin; other types keep
 * the text as written in pinyin.
 */
class PinyinEntry {
    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    public int type;
    public String pinyin;
    public String alternate;

    PinyinEntry(int type, String pinyin, String alternate) {
        this.type = type;
        this.pinyin = pinyin;
        this.alternate = alternate;
    }
}
