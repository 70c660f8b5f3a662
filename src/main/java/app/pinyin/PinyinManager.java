/*
 * Singleton that picks a converter for the default locale's language and passes each conversion to
 * it. Converters are created lazily per language and cached. A language goes to PinyinConverter
 * when it equals Chinese or when its byte length in the default charset equals its char length, as
 * with plain ASCII codes; any other language uses the shared base converter.
 */
package app.pinyin;

import java.util.HashMap;
import java.util.Locale;

public class PinyinManager {
    private static final String chineseLanguage = Locale.CHINESE.getLanguage().toLowerCase();
    private static PinyinManager instance = null;
    private final HashMap cache = new HashMap();
    private final ConverterBase defaultConverter = new ConverterBase(this);
    private String systemLanguage = Locale.getDefault().getLanguage().toLowerCase();

    private PinyinManager() {
    }

    /**
     * Lazily creates the single instance, and every call returns that same object; the method
     * modifier and the inner block both lock the class, so concurrent first calls cannot create
     * two.
     */
    public static synchronized PinyinManager getInstance() {
        PinyinManager pinyinManager;
        synchronized (PinyinManager.class) {
            if (instance == null) {
                instance = new PinyinManager();
            }
            pinyinManager = instance;
        }
        return pinyinManager;
    }

    private synchronized ConverterBase getConverter(String language) {
        ConverterBase converter;
        converter = (ConverterBase) this.cache.get(language);
        // Only a new PinyinConverter is cached, so a language that falls back to defaultConverter
        // is tested again on every call.
        if (converter == null && (chineseLanguage.equals(language) || language.getBytes().length == language.length())) {
            converter = new PinyinConverter(this, null);
            this.cache.put(language, converter);
        }
        if (converter == null) {
            converter = this.defaultConverter;
        }
        return converter;
    }

    public String convert(String raw) {
        return getConverter(this.systemLanguage).convert(raw);
    }
}
