/*
 * Wraps the owner's saveCleanupStats call in a Runnable so it can be posted or scheduled.
 */
package com.teltenia.kkwidget;

class RefreshRunnable2 implements Runnable {

    final CleanupRocketWidget owner;

    RefreshRunnable2(CleanupRocketWidget rocketwidget)
    {
        owner = rocketwidget;
    }

    @Override
    public void run()
    {
        owner.saveCleanupStats();
    }
}
