/*
 * Orders label strings: labels that start with a letter or digit come before those that don't,
 * including empty ones. Ties within each group are ordered by the default-locale Collator.
 */
package com.teltenia.launcher.util;

import java.text.Collator;
import java.util.Comparator;

public class LabelComparator implements Comparator {

    private final Collator collator = Collator.getInstance();

    public int compareLabels(String lhs, String rhs) {
        int llen = lhs.length();
        int rlen = rhs.length();
        // Example: "Maps" against "#tag" returns -1 without consulting the collator.
        boolean llb = llen > 0 && Character.isLetterOrDigit(lhs.codePointAt(0));
        boolean rlb = rlen > 0 && Character.isLetterOrDigit(rhs.codePointAt(0));
        if (llb && !rlb) {
            return -1;
        } else if (!llb && rlb) {
            return 1;
        }
        return collator.compare(lhs, rhs);
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareLabels((String) obj1, (String) obj2);
    }
}
