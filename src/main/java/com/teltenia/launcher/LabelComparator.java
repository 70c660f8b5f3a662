/*
 * Sorts apps by label using a Collator. Labels that don't start with a Latin letter are replaced
 * by the converter's head letters, and ties fall back to the component name.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.util.PinyinConverter;

import java.text.Collator;
import java.util.Comparator;

final class LabelComparator implements Comparator<AppInfo> {
    final Collator collator;

    LabelComparator(Collator collator) {
        this.collator = collator;
    }

    @Override // java.util.Comparator
    public int compare(AppInfo first, AppInfo second) {
        String str_a = first.title.toString().trim();
        // An empty trimmed label stays empty, which the collator places before non-empty labels.
        if (str_a.length() == 0) {
            str_a = "";
        } else if (!str_a.substring(0, 1).matches("[a-zA-Z]+")) {
            str_a = PinyinConverter.getInstance().toHeadLetters(str_a);
        }
        String str_b = second.title.toString().trim();
        if (str_b.length() == 0) {
            str_b = "";
        } else if (!str_b.substring(0, 1).matches("[a-zA-Z]+")) {
            str_b = PinyinConverter.getInstance().toHeadLetters(str_b);
        }
        int result = this.collator.compare(str_a, str_b);
        if (result == 0) {
            return first.componentName.compareTo(second.componentName);
        }
        return result;
    }
}
