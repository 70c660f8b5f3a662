/*
 * Starts the rocket cleanup from a desktop tap unless the static clearing flag shows a clean is
 * already running. It prepares and starts particles, sets the static animating flag and redraws.
 * It then shakes the rocket, runs the clean task and logs an analytics event.
 */
package com.teltenia.kkwidget;

import android.view.View;

import stats.tracking.events.Analytics;

class DesktopClickListener implements View.OnClickListener {

    final CleanupRocketWidget owner;

    DesktopClickListener(CleanupRocketWidget rocketwidget)
    {
        owner = rocketwidget;
    }

    @Override
    public void onClick(View view)
    {
        if(!CleanupRocketWidget.clearing)
        {
            CleanupRocketWidget.prepareParticles(owner);
            owner.startParticles();
            // Set before invalidate so the redraw sees the animating state.
            CleanupRocketWidget.animating = true;
            owner.invalidate();
            CleanupRocketWidget.shakeRocket(owner);
            owner.runCleanTask();
            
            Analytics.logEvent(owner.appContext, "Cleaner_clickDesktop");
        }
    }
}
