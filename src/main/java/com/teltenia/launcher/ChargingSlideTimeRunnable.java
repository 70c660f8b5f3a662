package com.teltenia.launcher;

import com.lib.ch.ChargingVersionService;
import com.teltenia.launcher.util.AppLaunchUtils;

class ChargingSlideTimeRunnable implements Runnable {
    @Override
    public void run() {
        if (AppLaunchUtils.isVersionUpdated(launcher)) {
            AppLaunchUtils.saveVersionInfo(launcher);

            ChargingVersionService.saveChargingFBSlideTime(launcher);
        }
    }
    final Launcher launcher;
    ChargingSlideTimeRunnable(Launcher launcher) {
        this.launcher = launcher;
    }
}
