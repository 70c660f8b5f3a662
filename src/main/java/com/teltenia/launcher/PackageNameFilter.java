package com.teltenia.launcher;

import android.content.ComponentName;

class PackageNameFilter implements AppItemMatcher {
    @Override
    public boolean matches(ItemInfo parent, ItemInfo info, ComponentName componentName) {
        return componentName.getPackageName().equals(packageName);
    }
    final String packageName;
    PackageNameFilter(LauncherModel launcherModel, final String pkg) {
        this.packageName = pkg;
    }
}
