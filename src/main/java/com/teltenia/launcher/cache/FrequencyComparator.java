/*
 * Sorts AppInfo objects by position in a ranked component list, later positions first, and falls
 * back to the launcher's collator order.
 */
package com.teltenia.launcher.cache;

import com.teltenia.launcher.AppInfo;
import com.teltenia.launcher.LauncherModel;

import java.util.Comparator;
import java.util.List;

class FrequencyComparator implements Comparator {
    final List rankedOrder;

    FrequencyComparator(FavoriteManager favoriteManager, List list) {
        this.rankedOrder = list;
    }

    /**
     * With rankedOrder [a, b], b sorts before a. A component not in the list gets index -1 and
     * sorts after every listed one, and equal indexes fall back to the collator.
     */
    public int compare(Object obj, Object obj2) {
        int index2;

        AppInfo app1 = (AppInfo) obj;
        AppInfo app2 = (AppInfo) obj2;

        String component1 = app1.componentName.flattenToString();
        String component2 = app2.componentName.flattenToString();
        int index1 = this.rankedOrder.indexOf(component1);

        index2 = this.rankedOrder.indexOf(component2);

        if (index1 > index2) {
            return -1;
        }
        if (index1 < index2) {
            return 1;
        }
        return LauncherModel.getCollatorComparator().compare(obj, obj2);
    }
}
