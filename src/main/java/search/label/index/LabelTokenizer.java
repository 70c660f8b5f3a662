/*
 * Turns a label into search tokens by lower-casing it in the root locale and splitting it on runs
 * of whitespace.
 */
package search.label.index;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits a label, as the pinyin converter spells it, into its lower-case words.
 */
public final class LabelTokenizer {
    private LabelTokenizer() {
    }

    public static ArrayList<String> tokenize(String label) {
        ArrayList<String> tokens = new ArrayList<>();
        // Locale.ROOT keeps the result the same in every device locale. Leading whitespace yields
        // one empty first piece, which is skipped below, so "  Ab Cd" gives [ab, cd].
        for (String word : label.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty()) {
                tokens.add(word);
            }
        }
        return tokens;
    }
}
