package com.teltenia.launcher.core;

import com.teltenia.launcher.LauncherApplication;

import app.network.NetworkMonitor;

/**
 * The main process's last start-up step: the network watcher and the app's services (charging
 * config, offers, the charging lock screen and charging stats).
 */
public class LauncherInitializer {

    public static void init(LauncherApplication app) {
        NetworkMonitor.start(app);
        LauncherApplication.initServices(app);
    }
}
