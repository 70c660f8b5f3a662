/*
 * Static helpers that start a builder with a text, or append a value and a text and return the
 * builder's whole content.
 */
package app.base.text.util;

/**
 * The string-building helpers the scan, junk and file-browser code calls (the same as
 * app.launcher.util.CommonUtils' newBuilderOf and append...AndStr, which wait for the home
 * screen's classes).
 */
public class StringBuilders {

    public static StringBuilder of(String text) {
        return new StringBuilder().append(text);
    }

    public static String append(StringBuilder builder, Object value, String text) {
        return builder.append(value).append(text).toString();
    }
}
