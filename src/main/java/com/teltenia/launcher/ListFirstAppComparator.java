/*
 * Sorts apps so that those already in the task activity's selectedApps come first, then by label.
 * As in LabelComparator, head letters stand in for labels not starting with a Latin letter, and
 * component names break ties.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.util.PinyinConverter;

import java.text.Collator;
import java.util.Comparator;

class ListFirstAppComparator implements Comparator<AppInfo> {
    final LoadGroupAppsTask task;

    ListFirstAppComparator(LoadGroupAppsTask task) {
        this.task = task;
    }

    @Override // java.util.Comparator
    public int compare(AppInfo o1, AppInfo o2) {
        // A null on either side compares as equal to anything.
        if (o1 == null || o2 == null) {
            return 0;
        }
        boolean o1FirstApp = false;
        boolean o2FirstApp = false;
        // A new Collator for the default locale is fetched on every comparison.
        Collator collator = Collator.getInstance();
        if (this.task.activity.selectedApps != null && !this.task.activity.selectedApps.isEmpty()) {
            // Membership is looked up by component name in selectedApps; a null or empty list
            // leaves both apps unpreferred.
            if (this.task.activity.selectedApps.indexOf(o1.componentName) > -1) {
                o1FirstApp = true;
            }
            if (this.task.activity.selectedApps.indexOf(o2.componentName) > -1) {
                o2FirstApp = true;
            }
        }
        // When exactly one app is selected, that app comes first; when both or neither are
        // selected, the labels decide. For example, a selected "Zoo" sorts before an unselected
        // "App".
        if (o1FirstApp && !o2FirstApp) {
            return -1;
        }
        if (o2FirstApp && !o1FirstApp) {
            return 1;
        }
        String str1 = o1.title.toString().trim();
        if (str1.length() == 0) {
            str1 = "";
        } else if (!str1.substring(0, 1).matches("[a-zA-Z]+")) {
            str1 = PinyinConverter.getInstance().toHeadLetters(str1);
        }
        String str2 = o2.title.toString().trim();
        if (str2.length() == 0) {
            str2 = "";
        } else if (!str2.substring(0, 1).matches("[a-zA-Z]+")) {
            str2 = PinyinConverter.getInstance().toHeadLetters(str2);
        }
        int result = collator.compare(str1, str2);
        if (result == 0) {
            return o1.componentName.compareTo(o2.componentName);
        }
        return result;
    }
}
