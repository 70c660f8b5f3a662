package com.teltenia.launcher.util;

/**
 * Converter for languages without a pinyin reading: labels pass through as they are written.
 */
class BaseConverter {
    BaseConverter(PinyinConverter pinyinConverter) {
    }

    public String toHeadLetters(String str) {
        return str == null || str.isEmpty() ? "" : str.substring(0, 1).toLowerCase();
    }

    public String toPinyin(String str) {
        return str == null ? "" : str;
    }
}
