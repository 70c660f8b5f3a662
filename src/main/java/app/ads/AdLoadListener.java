/*
 * Each callback acts on the one AdMobAdSlot given at construction: a failed load sets its state to
 * "fail", a successful load calls onAdLoadSuccess, closing an interstitial reloads it, and clicks,
 * closes and impressions reach the slot's listener only when one is set.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Relays AdMob events for one AdMobAdSlot to its listener and bumps the daily counters that
 * uploadDailyStats reports.
 */
class AdLoadListener extends AdListener {
    final AdMobAdSlot ad;

    @Override
    public void onAdFailedToLoad(int errorCode) {
        ad.state = "fail";
        String abc = "onAdFailedToLoad " + errorCode + ad.toString();
        // The counter is written through AdManager.appContext, so nothing is counted before
        // AdManager's constructor sets it.
        AdManager.incrementCounter(AdManager.appContext, "daily_req_ad_no_filled");
    }

    AdLoadListener(AdMobAdSlot ad_) {
        ad = ad_;
    }

    @Override
    public void onAdClicked() {
        if (ad.listener != null) {
            ad.listener.onClicked(ad);
        }
        AdManager.incrementCounter(AdManager.appContext, "daily_click_ad");
    }

    @Override
    public void onAdClosed() {
        if (ad.listener != null) {
            ad.listener.onDismissed(ad);
        }
        // Closing an interstitial requests a fresh one right away and marks the slot "loading";
        // slots with no interstitialAd are not reloaded here.
        if (ad.interstitialAd != null) {
            ad.interstitialAd.loadAd(new AdRequest.Builder().build());
            ad.state = "loading";
        }
    }

    @Override
    public void onAdImpression() {
        AdManager.incrementCounter(AdManager.appContext, "daily_show_ad");
        if (ad.listener != null) {
            ad.listener.onDisplayed(ad);
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        ad.onAdLoadSuccess();
    }

    @Override
    public void onAdOpened() {
    }
}
