/*
 * Abstract contract for splitting a string into an untyped list of tokens.
 */
package app.pinyin;

import java.util.ArrayList;

public abstract class TokenProvider {
    public abstract ArrayList tokenize(String str);
}
