/*
 * Wraps an ActivityInfo as a launcher item, deriving componentName from the activity's package and
 * class name when it is constructed.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

/**
 * Shortcut item built from an {@link ActivityInfo}.
 */
public class ActivityShortcut extends ComponentItemInfo {

    public ActivityInfo activityInfo;

    public ActivityShortcut(ActivityInfo info) {
        activityInfo = info;
        // The component is fixed here, so assigning a different activityInfo later does not change
        // componentName.
        componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
    }

    @Override
    public String toString() {
        return "Shortcut: " + activityInfo.packageName;
    }
}
