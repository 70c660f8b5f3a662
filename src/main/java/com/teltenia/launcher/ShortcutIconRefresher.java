/*
 * Rebuilds the icons of shortcut views in a container whose intent targets a given package, and a
 * given class when one is set. Each icon is scaled by the desktop or dock icon preference, passed
 * through the badge drawing, and set as the view's top compound drawable.
 */
package com.teltenia.launcher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.LauncherUtils;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

class ShortcutIconRefresher implements Runnable {
    final Launcher launcher;
    final String packageName;
    final ViewGroup container;
    final String className;
    final int iconSize;

    ShortcutIconRefresher(Launcher launcher, String packageName, ViewGroup container, String className, int iconSize) {
        this.launcher = launcher;
        this.packageName = packageName;
        this.container = container;
        this.className = className;
        this.iconSize = iconSize;
    }

    @Override
    public void run() {
        // A null package name leaves every view unchanged.
        if (packageName != null) {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = container.getChildAt(i);
                Object tag = childAt.getTag();
                // Views whose tag is not a ShortcutInfo, or whose intent has no component, are
                // skipped.
                if (tag instanceof ShortcutInfo) {
                    ShortcutInfo item = (ShortcutInfo) tag;
                    Intent intent = item.intent;
                    if (intent != null && intent.getComponent() != null) {
                        String packageName = intent.getComponent().getPackageName();
                        String className = intent.getComponent().getClassName();
                        // An empty or null className matches every class in the package, so all of
                        // that package's shortcuts are refreshed.
                        if (packageName.equals(this.packageName) && (TextUtils.isEmpty(this.className) || TextUtils.equals(this.className, className))) {
                            // A matching view must be a BubbleTextView.
                            TextView icon = (BubbleTextView) childAt;
                            // Containers other than the two checked below keep the unscaled icon.
                            float f = 1.0f;
                            // -100 is the desktop, -101 the dock
                            if (item.container == -100) {
                                f = LauncherPrefs.getDesktopIconScale(this.launcher);
                            } else if (item.container == -101) {
                                f = LauncherPrefs.getDockIconSize(this.launcher);
                            }
                            Bitmap scaleBitmap = LauncherUtils.scaleBitmap(item.getIcon(this.launcher.iconCache), f);
                            scaleBitmap = FeatureFlags.drawBadgeCircle(this.launcher, scaleBitmap, iconSize, f);
                            // The icon goes in the top slot, above the label, sized to the
                            // bitmap's own dimensions.
                            icon.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(scaleBitmap), null, null);
                        }
                    }
                }
            }
        }
    }
}
