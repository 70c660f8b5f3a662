/*
 * Orders the app list for ChoseNotificationAppActivity. The entry titled with the set_default
 * string comes first, then apps whose selection key is in the activity's selectedItems, then the
 * rest. Within each group, apps are sorted by collated label, and ties fall back to componentName
 * order. Because it reads selectedItems during the sort, the order reflects the selection at the
 * moment Collections.sort runs.
 */
package com.teltenia.launcher.hide;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.util.PinyinConverter;

import java.text.Collator;
import java.util.Comparator;

class AppNameComparator
    implements Comparator<AppInfo>
{

    final ChoseNotificationAppActivity activity;

    @Override
    public int compare(AppInfo appinfo, AppInfo appinfo1)
    {
        // A null entry compares as equal to anything, so the sort leaves it wherever it lands.
        if (appinfo == null || appinfo1 == null)
            return 0;

        // The default entry is recognised by its title alone; when it is the first argument, the
        // else branch returns -1 so it sorts ahead.
        if (!activity.isDefaultLabel(appinfo.title)) {
            if (activity.isDefaultLabel(appinfo1.title)) {
                return 1;
            }
            Collator collator = Collator.getInstance();

            // Selected apps are listed first
            boolean prev = false;
            boolean curr = false;
            // Keys have the "package;class;" form from buildSelectionKey, the same form that
            // ItemClick and onCreate store.
            if (activity.selectedItems != null && !activity.selectedItems.isEmpty()) {
                prev = (activity.selectedItems.indexOf(activity.buildSelectionKey(appinfo)) > -1);
                curr = (activity.selectedItems.indexOf(activity.buildSelectionKey(appinfo1)) > -1);
            }

            if (prev && !curr) {
                return -1;
            }

            if (!prev && curr) {
                return 1;
            }

            String label1 = appinfo.title.toString().trim();
            if (label1.length() == 0) {
                label1 = "";
                } else if (!(label1.substring(0, 1)).matches("[a-zA-Z]+")) {
                PinyinConverter pinyin = PinyinConverter.getInstance();
                label1 = pinyin.toHeadLetters(label1);
            }

            String label2 = appinfo1.title.toString().trim();
            if (label2.length() == 0) {
                label2 = "";
                } else if (!(label2.substring(0, 1)).matches("[a-zA-Z]+")) {
                PinyinConverter pinyin = PinyinConverter.getInstance();
                label2 = pinyin.toHeadLetters(label2);
            }
            int result = collator.compare(label1, label2);
            if (result == 0) {
                // Two different apps with the same label still get a definite order from their
                // component names.
                result = appinfo.componentName.compareTo(appinfo1.componentName);
            }
            return result;
        } else {
            return -1;
        }
    }

    AppNameComparator(ChoseNotificationAppActivity activity)
    {
        this.activity = activity;
    }


}
