/*
 * Runnable that calls loadAd once on the stored slot and swallows any Exception, leaving the
 * runner unaffected; it keeps only the slot and context, not the AdManager.
 */
package app.ads;

import android.content.Context;

/**
 * 加载广告，忽略异常
 */
class RetryLoadAdTask implements Runnable {

    final AdSlot adSlot;
    final Context context;

    RetryLoadAdTask(AdManager AdManager, AdSlot adSlot, Context context) {
        this.adSlot = adSlot;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            adSlot.loadAd(context);
        } catch (Exception e) {
        }
    }
}
