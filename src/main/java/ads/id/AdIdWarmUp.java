/*
 * Runs fetchAdInfo on a background thread and stores the ID in AdvertisingIdHelper.cachedAdId. Any
 * failure is only printed and leaves the cache empty.
 */
package ads.id;

import android.content.Context;

final class AdIdWarmUp implements Runnable {

    final Context appContext;

    AdIdWarmUp(Context context) {
        appContext = context;
    }

    public void run() {
        try {
            AdIdInfo info = AdvertisingIdHelper.fetchAdInfo(appContext);
            AdvertisingIdHelper.cachedAdId = info.adIdValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
