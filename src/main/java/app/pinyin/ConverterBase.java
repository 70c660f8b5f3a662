package app.pinyin;

/**
 * Converter for languages without a pinyin form: hands the text back as it is.
 */
class ConverterBase {
    final PinyinManager manager;

    ConverterBase(PinyinManager manager) {
        this.manager = manager;
    }

    public String convert(String raw) {
        return raw;
    }
}
