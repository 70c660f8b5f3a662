/*
 * Runnable that GestureActions.expandStatusBarDelayed posts to the decor view's handler. When it
 * runs, it looks up the "statusbar" system service, sets the launcher's statusBarAction to 1008
 * and invokes StatusBarManager.expand by reflection, and it only prints any failure.
 */
package com.teltenia.launcher.util;

import com.teltenia.launcher.Launcher;

import java.lang.reflect.Method;

// Expands the status bar through the hidden StatusBarManager API
final class CacheSyncThread implements Runnable {

    final Launcher launcher;

    CacheSyncThread(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        Object service = launcher.getSystemService("statusbar");
        Class<?> statusbarManager;
        try {
            statusbarManager = Class.forName("android.app.StatusBarManager");
            // If the service is missing, nothing is changed, so statusBarAction stays as it was.
            if (service != null) {
                launcher.statusBarAction = 1008;
                Method expand = statusbarManager.getDeclaredMethod("expand");
                expand.invoke(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
