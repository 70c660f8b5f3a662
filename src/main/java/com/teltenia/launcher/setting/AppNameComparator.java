/*
 * Orders AppInfo items so that apps whose package is in the activity's checkedPackages come first,
 * then by title using the default-locale Collator, with ComponentName order breaking ties. A title
 * that starts with anything other than an ASCII letter is compared through
 * PinyinConverter.toHeadLetters rather than as written.
 */
package com.teltenia.launcher.setting;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.util.PinyinConverter;

import java.text.Collator;
import java.util.Comparator;

class AppNameComparator implements Comparator {
    private final Collator collator;
    final MoreAppsCountActivity activity;
    AppNameComparator(MoreAppsCountActivity activity) {
        this.activity = activity;
        collator = Collator.getInstance();
    }
    @Override
    public int compare(Object item1, Object item2) {
        AppInfo infoA = (AppInfo) item1;
        AppInfo infoB = (AppInfo) item2;

        boolean isCheckedA = false;
        boolean isCheckedB = false;

        // A null or empty checkedPackages leaves both flags false, so ordering falls straight
        // through to the titles.
        if (activity.checkedPackages != null && !activity.checkedPackages.isEmpty()) {
            // If checked already, put it in the top of list
            isCheckedA = (activity.checkedPackages.indexOf(infoA.componentName.getPackageName()) > -1);
            isCheckedB = (activity.checkedPackages.indexOf(infoB.componentName.getPackageName()) > -1);
        }

        // Only a mixed pair is decided here; when both or neither are checked, the titles decide.
        if (isCheckedA && !isCheckedB) {
            return -1;
        } else if (isCheckedB && !isCheckedA) {
            return 1;
        }

        // A null title becomes "", which sorts before any non-empty key, and the length check
        // keeps "" away from substring(0, 1).
        String keyA = infoA.title != null ? infoA.title.toString().trim() : "";
        keyA = keyA.length() == 0 ? "" : keyA.substring(0, 1).matches(
                "[a-zA-Z]+") ? keyA : PinyinConverter.getInstance().toHeadLetters(keyA);
        String keyB = infoB.title != null ? infoB.title.toString().trim() : "";
        keyB = keyB.length() == 0 ? "" : keyB.substring(0, 1).matches("[a-zA-Z]+") ? keyB
                : PinyinConverter.getInstance().toHeadLetters(keyB);
        int r = this.collator.compare(keyA, keyB);
        // Two apps with the same label, such as two "Mail" entries, still get a fixed order from
        // their component names.
        if (r == 0)
            r = infoA.componentName.compareTo(infoB.componentName);
        return r;
    }
}
