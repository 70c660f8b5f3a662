/*
 * Redraws, with a badge, the icon of every shortcut in a container whose launch component matches
 * a key. GestureActions.splitSemicolon splits the key into a package name and a class name, and
 * keys that give fewer than two parts are ignored. For each match, the stored icon is scaled and
 * passed to FeatureFlags. Two listed packages get drawBadgeCount and all others get
 * drawBadgeCircle. The result is set as the BubbleTextView's top drawable.
 */
package com.teltenia.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ads.LauncherUtils;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.launcher.util.GestureActions;

class BadgeIconUpdateRunnable implements Runnable {
    final Launcher launcher;
    final String componentKey;
    final ViewGroup container;
    final int iconSize;

    BadgeIconUpdateRunnable(Launcher launcher, String s, ViewGroup group, int i) {
        this.launcher = launcher;
        componentKey = s;
        container = group;
        iconSize = i;
    }

    @Override
    public void run() {
        if (componentKey == null) {
            return;
        }
        String[] packageInfo = GestureActions.splitSemicolon(componentKey);
        if (packageInfo.length < 2) {
            return;
        }
        String pkgName = packageInfo[0];
        String clsName = packageInfo[1];
        // Only the container's direct children are scanned; nested views are not searched.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = container.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof ShortcutInfo) {
                ShortcutInfo shortcut = (ShortcutInfo) tag;
                Intent intent = shortcut.intent;
                if (intent != null) {
                    ComponentName componentName = intent.getComponent();
                    if (componentName != null
                            && componentName.getPackageName().equals(pkgName)
                            && componentName.getClassName().equals(clsName)) {
                        // Any child tagged with a matching ShortcutInfo is cast to BubbleTextView;
                        // a child of another view type would throw ClassCastException here.
                        BubbleTextView btv = (BubbleTextView) view;
                        float div = 1.0f;
                        // Only items whose container is -100 get the desktop icon scale from
                        // LauncherPrefs; all others keep a factor of 1.0.
                        if (shortcut.container == -100) {
                            div = LauncherPrefs.getDesktopIconScale(launcher);
                        }
                        /**
                         * 缩放图标
                         */
                        Bitmap iconBm = LauncherUtils.scaleBitmap(shortcut.getIcon(launcher.iconCache), div);
                        // The badge is drawn at div times the general icon scale. For example, a
                        // desktop scale of 0.8 and an icon scale of 1.25 give a factor of 1.0.
                        iconBm = TextUtils.equals(pkgName, "com.google.android.gm") || TextUtils.equals(pkgName, "com.whatsapp") ?
                                FeatureFlags.drawBadgeCount(launcher, iconBm, iconSize, div * LauncherPrefs.getIconScale(launcher)) :
                                FeatureFlags.drawBadgeCircle(launcher, iconBm, iconSize, div * LauncherPrefs.getIconScale(launcher));
                        // A new FastBitmapDrawable set as the top compound drawable replaces the
                        // icon image the view showed before.
                        Drawable drawable = new FastBitmapDrawable(iconBm);
                        btv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                }
            }
        }
    }
}
