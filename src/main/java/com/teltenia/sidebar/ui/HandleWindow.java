/*
 * Owns one lazily built SampleListView and adds it to, moves it in or removes it from the window
 * manager. The showing flag guards each call, so show and hide are idempotent. show reloads the
 * list's containers every time; refresh reapplies width and side from SidebarSettings only while
 * shown.
 */
package com.teltenia.sidebar.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.teltenia.launcher.setting.prefs.LauncherPrefs;
import com.teltenia.sidebar.OverlayController;
import com.teltenia.sidebar.SampleListView;
import com.teltenia.sidebar.SidebarSettings;

/**
 * The floating sidebar panel: the sidebar list in an overlay window at the handle's edge
 * (needs the draw-over-other-apps permission). The overlay counts as shown while it is showing.
 */
public class HandleWindow {
    private final Context context;
    private final WindowManager windowManager;
    private OverlayController controller;
    private SampleListView listView;
    /**
     * Tracks whether listView is attached; adding one view twice, or removing one that is not
     * attached, makes the window manager throw.
     */
    private boolean showing;

    public HandleWindow(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setController(OverlayController controller) {
        this.controller = controller;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing) {
            return;
        }
        // Built on first show only; the background colour is read only here.
        if (listView == null) {
            listView = new SampleListView(context);
            listView.setBackgroundColor(LauncherPrefs.getSidebarBackgroundColor(context));
        }
        // Containers are reloaded on every show, even when the view is reused.
        listView.refreshContainers();
        windowManager.addView(listView, createParams());
        showing = true;
    }

    public void hide() {
        if (!showing) {
            return;
        }
        windowManager.removeView(listView);
        showing = false;
    }

    /** Places the panel again after a size or side change. */
    public void refresh() {
        // Does nothing while hidden; the next show builds fresh params anyway.
        if (showing) {
            windowManager.updateViewLayout(listView, createParams());
        }
    }

    /**
     * Width from settings, full height, TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE
     * before, and FLAG_NOT_TOUCH_MODAL so touches outside the panel reach the windows behind it.
     */
    private WindowManager.LayoutParams createParams() {
        SidebarSettings settings = SidebarSettings.getInstance(context);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                settings.getSidebarWidth(context), WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        // Location 1 is the left edge, as for the drag handle.
        params.gravity = Gravity.TOP | (settings.handleLocation == 1 ? Gravity.LEFT : Gravity.RIGHT);
        return params;
    }
}
