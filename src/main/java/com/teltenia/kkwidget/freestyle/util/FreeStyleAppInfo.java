package com.teltenia.kkwidget.freestyle.util;

import android.content.ComponentName;

/**
 * One app placed on a free-style widget: the slot index and the app's component.
 */
public class FreeStyleAppInfo {
    private final int index;
    private final ComponentName componentName;

    public FreeStyleAppInfo(int index, ComponentName componentName) {
        this.index = index;
        this.componentName = componentName;
    }

    public int getIndex() {
        return index;
    }

    public int getPosition() {
        return index;
    }

    public ComponentName getComponentName() {
        return componentName;
    }
}
