/*
 * Holds the advertising ID string that AdvertisingIdHelper.fetchAdInfo reads from the service.
 */
package ads.id;

 public final class AdIdInfo {

    final String adIdValue;
    AdIdInfo(String adIdValue, boolean limitAdTracking) {
        this.adIdValue = adIdValue;
    }
}
