/*
 * Orders shortcuts by their trimmed titles using the supplied Collator. A shortcut with a null
 * title sorts after a titled one, and titles that compare equal are ordered by the intent's
 * component name.
 */
package com.teltenia.launcher;

import java.text.Collator;
import java.util.Comparator;

final class AppInfoComparator implements Comparator<ShortcutInfo> {
    final Collator collator;

    AppInfoComparator(Collator collator) {
        this.collator = collator;
    }

    @Override // java.util.Comparator
    public int compare(ShortcutInfo first, ShortcutInfo second) {
        int result;
        if (first.title == null) {
            result = 1;
        } else if (second.title == null) {
            result = -1;
        } else {
            result = this.collator.compare(first.title.toString().trim(), second.title.toString().trim());
            // When titles tie, the component names decide. Any exception from that comparison,
            // such as one from a null intent or component, leaves the result at 0.
            if (result == 0) {
                try {
                    result = first.intent.getComponent().compareTo(second.intent.getComponent());
                } catch (Exception e) {
                }
            }
        }
        return result;
    }
}
