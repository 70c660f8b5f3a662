package app.pinyin;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits text into runs: each Han character becomes a pinyin token (type 2), other runs stay as
 * they are (type 1). The pinyin comes from the platform's ICU Han-Latin transliterator.
 */
public class TokenDictionary extends TokenProvider {
    static final int LATIN = 1;
    static final int PINYIN = 2;
    private static TokenDictionary instance = null;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    private TokenDictionary() {
    }

    public static synchronized TokenDictionary getInstance() {
        if (instance == null) {
            instance = new TokenDictionary();
        }
        return instance;
    }

    @Override
    public ArrayList<Token> tokenize(String str) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (str == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                if (run.length() > 0) {
                    tokens.add(new Token(LATIN, run.toString(), run.toString()));
                    run.setLength(0);
                }
                String hanzi = String.valueOf(c);
                tokens.add(new Token(PINYIN, hanzi, transliterator.transliterate(hanzi)));
            } else if (Character.isWhitespace(c)) {
                if (run.length() > 0) {
                    tokens.add(new Token(LATIN, run.toString(), run.toString()));
                    run.setLength(0);
                }
            } else {
                run.append(c);
            }
        }
        if (run.length() > 0) {
            tokens.add(new Token(LATIN, run.toString(), run.toString()));
        }
        return tokens;
    }
}
