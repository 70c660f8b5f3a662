package com.teltenia.launcher;

import android.content.ComponentName;

class ComponentNameFilter implements AppItemMatcher {
    @Override
    public boolean matches(ItemInfo parent, ItemInfo info, ComponentName cn) {
        return cn.equals(component);
    }
    final ComponentName component;
    ComponentNameFilter(LauncherModel launcherModel, final ComponentName componentName) {
        this.component = componentName;
    }
}
