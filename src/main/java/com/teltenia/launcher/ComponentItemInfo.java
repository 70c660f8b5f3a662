/*
 * Item info that adds the component name an item refers to.
 */
package com.teltenia.launcher;

import android.content.ComponentName;

public class ComponentItemInfo extends ItemInfo {
    public ComponentName componentName;
}
