/*
 * Singleton that picks a converter for the default locale's language and forwards toHeadLetters
 * and toPinyin to it. The language is captured once, when the instance is built. Converters are
 * cached per language string in a map accessed only through the synchronized getConverter.
 */
package com.teltenia.launcher.util;

import java.util.HashMap;
import java.util.Locale;

public class PinyinConverter {
    private static PinyinConverter instance;
    private static final String chineseLanguage = Locale.CHINESE.getLanguage().toLowerCase();
    private final HashMap converters = new HashMap();
    private final BaseConverter defaultConverter = new BaseConverter(this);
    private String language = Locale.getDefault().getLanguage().toLowerCase();

    private PinyinConverter() {
    }

    public static synchronized PinyinConverter getInstance() {
        PinyinConverter pinyinConverter;
        synchronized (PinyinConverter.class) {
            if (instance == null) {
                instance = new PinyinConverter();
            }
            pinyinConverter = instance;
        }
        return pinyinConverter;
    }

    private synchronized BaseConverter getConverter(String str) {
        BaseConverter baseConverter;
        baseConverter = (BaseConverter) this.converters.get(str);
        // A ChinesePinyinConverter is created and cached for "zh" and for any language string
        // whose default-charset byte count equals its length, such as "en". Other strings get the
        // shared BaseConverter, which is not cached.
        if (baseConverter == null && (chineseLanguage.equals(str) || str.getBytes().length == str.length())) {
            baseConverter = new ChinesePinyinConverter(this, null);
            this.converters.put(str, baseConverter);
        }
        if (baseConverter == null) {
            baseConverter = this.defaultConverter;
        }
        return baseConverter;
    }

    public String toHeadLetters(String str) {
        return getConverter(this.language).toHeadLetters(str);
    }

    public String toPinyin(String str) {
        return getConverter(this.language).toPinyin(str);
    }
}
