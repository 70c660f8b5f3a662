/*
 * Runs the last start-up steps in a fixed order: network monitoring first, then the app's
 * services, then the round-corner manager, which is created only while the corner preference is
 * on.
 */
package com.teltenia.launcher.core;

import com.teltenia.launcher.LauncherApplication;

import app.network.NetworkMonitor;
import rounded.corners.roundcorner.RoundCornerManager;
import rounded.corners.roundcorner.util.CornerPreferences;

/**
 * The main process's last start-up step: the network watcher, the app's services (charging
 * config, offers, the charging lock screen and charging stats) and the rounded corners when on.
 */
public class LauncherInitializer {

    public static void init(LauncherApplication app) {
        NetworkMonitor.start(app);
        LauncherApplication.initServices(app);
        if (CornerPreferences.isEnableCorner(app)) {
            RoundCornerManager.getInstance(app);
        }
    }
}
