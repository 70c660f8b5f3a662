/*
 * Native ad listener whose callbacks all do nothing; renderNativeAd attaches it to each native ad
 * it shows, so that ad's load, error, click, media and impression events have no effect.
 */
package app.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

final class NoOpNativeAdListener implements NativeAdListener {

    @Override
    public void onAdLoaded(Ad ad) {
    }
    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
