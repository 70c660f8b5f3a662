/*
 * Copies a string character by character and replaces the characters that need escaping with their
 * backslash forms.
 */
package app.ext.text;

/**
 * Escapes a string for a log or a quoted value: backslash, quotes and control characters become
 * their backslash forms. A null text gives "null".
 */
public class StringEscaper {

    public static String escape(String text) {
        if (text == null) {
            return "null";
        }
        // The builder starts at the input's length and grows as escapes add characters.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Among control characters, only newline, carriage return and tab are escaped; every
            // other character is copied unchanged. For example, the characters a, quote, newline
            // become a, backslash, quote, backslash, n.
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
