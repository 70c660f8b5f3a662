/*
 * An immutable value that pairs a slot index of the free-style widget with the component placed
 * there. Both fields are final and set only by the constructor, so an instance never changes after
 * it is made.
 */
package com.teltenia.kkwidget.freestyle.util;

import android.content.ComponentName;

/**
 * An app placed in a slot of the free-style widget: the slot's position and the app's component.
 * Stored as "position;component;" pairs (FreeStyleUtils).
 */
public class FreeStyleAppInfo {
    private final int position;
    private final ComponentName componentName;

    public FreeStyleAppInfo(int position, ComponentName componentName) {
        this.position = position;
        this.componentName = componentName;
    }

    public int getPosition() {
        return position;
    }

    public ComponentName getComponentName() {
        return componentName;
    }
}
