/*
 * Turns text into a space-separated string by tokenizing it through the shared TokenDictionary and
 * emitting each token's pinyin or its simplified form.
 */
package app.pinyin;

import java.util.ArrayList;
import java.util.Iterator;

class PinyinConverter extends ConverterBase {
    PinyinConverter(PinyinManager manager, ReplyHandler handler) {
        super(manager);
    }

    @Override
    public String convert(String raw) {
        ArrayList<Token> tokens = TokenDictionary.getInstance().tokenize(raw);
        if (tokens.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator it = tokens.iterator();
            while (it.hasNext()) {
                Token token = (Token) it.next();
                // Tokens of type 2 contribute their pinyin and every other type contributes its
                // simplified text; a space goes before each token except the first.
                if (2 == token.type) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(token.pinyin);
                } else {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(token.simplified);
                }
            }
            return sb.toString();
        } else if (raw == null || raw.length() <= 1) {
            return "";
        } else {
            return raw.substring(0, 1);
        }
    }
}
