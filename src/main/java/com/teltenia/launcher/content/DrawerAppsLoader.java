/*
 * Keeps one loader tied to the current Launcher activity and lets callers rebuild the all-apps
 * view through it.
 */
package com.teltenia.launcher.content;

import com.teltenia.launcher.Launcher;

/**
 * Loads the drawer's apps again from the model, when the drawer's groups or order changed
 * (ACTION_UPDATA_DRAWER_SOFT).
 */
public class DrawerAppsLoader {
    private static DrawerAppsLoader instance;
    private final Launcher launcher;

    private DrawerAppsLoader(Launcher launcher) {
        this.launcher = launcher;
    }

    /** One loader per launcher activity; a new activity gets a new loader. */
    public static DrawerAppsLoader getInstance(Launcher launcher) {
        // The loader is replaced whenever a different Launcher object asks, compared by identity,
        // so a recreated activity never reaches an old one.
        if (instance == null || instance.launcher != launcher) {
            instance = new DrawerAppsLoader(launcher);
        }
        return instance;
    }

    public void refresh() {
        launcher.rebuildAllAppsView();
    }
}
