package com.teltenia.launcher.util;

/**
 * The converter for text that needs no transcription: the pinyin of a text is the text, and its
 * head letters are the first letters of its words, lower-cased.
 */
class BaseConverter {
    final PinyinConverter owner;

    BaseConverter(PinyinConverter owner) {
        this.owner = owner;
    }

    public String toPinyin(String str) {
        return str == null ? "" : str;
    }

    public String toHeadLetters(String str) {
        StringBuilder sb = new StringBuilder();
        if (str != null) {
            for (String word : str.trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    sb.append(Character.toLowerCase(word.charAt(0)));
                }
            }
        }
        return sb.toString();
    }
}
