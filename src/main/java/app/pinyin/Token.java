/*
 * Plain data holder for one tokenized unit: a numeric type plus its simplified text and its
 * pinyin.
 */
package app.pinyin;

public class Token {
    public int type;
    public String simplified;
    public String pinyin;

    public Token() {
    }

    public Token(int type, String simplified, String pinyin) {
        this.type = type;
        this.simplified = simplified;
        this.pinyin = pinyin;
    }
}
