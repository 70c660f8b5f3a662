/*
 * Redraws the icons of shortcuts in one container, when run, from the icon cache. Each icon is
 * scaled, given a notification dot drawn with the greyscale flag, and set as the view's top
 * drawable.
 */
package com.teltenia.launcher;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.ads.LauncherUtils;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class ThemeIconRefresher implements Runnable {
    final Launcher launcher;
    final ViewGroup container;
    final boolean greyscale;
    final String targetType;


    ThemeIconRefresher(Launcher l, ViewGroup v, String t, boolean b) {
        launcher = l;
        container = v;
        targetType = t;
        greyscale = b;
    }

    @Override
    public void run() {
        // Only children tagged ShortcutInfo are touched, and only when targetType is "THEME"; any
        // other type leaves every icon unchanged.
        int count = container.getChildCount();
        // isTheme is reset for each shortcut, so one match does not carry over to the next child.
        boolean isTheme;
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof ShortcutInfo) {
                ShortcutInfo info = (ShortcutInfo) tag;
                isTheme = false;
                if (TextUtils.equals(targetType, "THEME")) {
                    isTheme = Launcher.isThemedComponent(info.targetComponent);
                }
                if (isTheme) {
                    // A matching child is assumed to be a BubbleTextView; any other view type
                    // fails this cast.
                    BubbleTextView targetView = (BubbleTextView) child;
                    float dtop = 1;
                    // Only items whose container equals -100 use the desktop icon scale; the rest
                    // keep a scale of 1.
                    if (info.container == -100L) {
                        dtop = LauncherPrefs.getDesktopIconScale(launcher);
                    }
                    Bitmap bitmap = LauncherUtils.scaleBitmap(info.getIcon(launcher.iconCache), dtop);
                    // The dot is drawn at the combined scale; for example, a desktop scale of 0.9
                    // and an icon scale of 1.2 give 1.08.
                    bitmap = FeatureFlags.drawNotificationDot(launcher, bitmap, greyscale,
                            dtop * LauncherPrefs.getIconScale(launcher));
                    targetView.setCompoundDrawablesWithIntrinsicBounds(null,
                            new FastBitmapDrawable(bitmap), null, null);
                }
            }
        }
    }
}
