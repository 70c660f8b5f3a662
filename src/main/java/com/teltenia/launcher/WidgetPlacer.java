/*
 * FrameLayout subclass whose static placeWidget trims a TouchFrameLayout's padding according to a
 * preference. Sides the setting does not clear keep their current padding, because they are read
 * back from the widget.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.widget.FrameLayout;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * Places a built-in widget view (ids 8080-8094) on the workspace: it gets the same desktop
 * widget-padding setting that ResizableWidgetFrame gives system widgets.
 */
public class WidgetPlacer extends FrameLayout {

    public WidgetPlacer(Context context) {
        super(context);
    }

    /**
     * The preference is read on every call, so a changed setting applies the next time a widget is
     * placed.
     */
    static void placeWidget(TouchFrameLayout widget, Launcher launcher, int cellX, int cellY) {
        // 1 clears left and right padding, 2 top and bottom, 3 all; other values keep it.
        switch (LauncherPrefs.getDesktopWidgetPadding(launcher)) {
            case 1:
                widget.setPadding(0, widget.getPaddingTop(), 0, widget.getPaddingBottom());
                break;
            case 2:
                widget.setPadding(widget.getPaddingLeft(), 0, widget.getPaddingRight(), 0);
                break;
            case 3:
                widget.setPadding(0, 0, 0, 0);
                break;
            default:
                break;
        }
    }
}
