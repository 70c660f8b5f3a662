/*
 * Runnable that calls updateAd on one slot; unlike the load tasks it catches nothing, so an
 * exception reaches whatever runs it.
 */
package app.ads;

import android.content.Context;

/**
 * 更新广告
 */
class UpdateAdTask implements Runnable {
    final AdSlot adSlot;
    final Context context;

    UpdateAdTask(AdManager AdManager, AdSlot adSlot, Context context) {
        this.adSlot = adSlot;
        this.context = context;
    }

    @Override
    public void run() {
        adSlot.updateAd(context);
    }
}
