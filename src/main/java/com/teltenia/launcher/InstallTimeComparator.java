/*
 * Sorts AppInfo by firstInstallTime, ascending or, when newestFirst is set, descending;
 * componentName breaks ties so apps installed at the same moment still get a fixed order.
 */
package com.teltenia.launcher;

import java.util.Comparator;

/**
 * Orders apps by first install time, newest or oldest first (drawer sort orders 1 and 2), then by
 * component.
 */
final class InstallTimeComparator implements Comparator<AppInfo> {
    private final boolean newestFirst;

    InstallTimeComparator(boolean newestFirst) {
        this.newestFirst = newestFirst;
    }

    @Override
    public int compare(AppInfo first, AppInfo second) {
        // Swapping the operands reverses the order: with times 100 and 200 and newestFirst set,
        // the 200 app sorts first.
        int result = newestFirst ? Long.compare(second.firstInstallTime, first.firstInstallTime)
                : Long.compare(first.firstInstallTime, second.firstInstallTime);
        return result != 0 ? result : first.componentName.compareTo(second.componentName);
    }
}
