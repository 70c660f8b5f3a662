/*
 * Opens the kid zone setting screen over the owning callback's activity; TempleSettingCallback
 * posts it one second after a correct unlock.
 */
package com.teltenia.kidzone;

class DelayedSettingRunnable implements Runnable {
    final TempleSettingCallback owner;

    DelayedSettingRunnable(TempleSettingCallback templeSettingCallback)
    {
        owner = templeSettingCallback;
    }

    public void run()
    {
        KidzoneSettingActivity.start(owner.activity);
    }
}
