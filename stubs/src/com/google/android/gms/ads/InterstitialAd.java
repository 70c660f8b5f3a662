// Stand-in for Google Mobile Ads' interstitial: loadAd reports a placeholder ad loaded on the main
// looper; show opens nothing on screen and reports it opened, seen and closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import stubs.ads.PlaceholderAd;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // adUnitId is not checked here, while the real loadAd throws IllegalStateException when it
        // is unset.
        PlaceholderAd.answer(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("InterstitialAd", "placeholder interstitial shown for " + adUnitId);
        PlaceholderAd.answer(() -> {
            if (adListener != null) {
                adListener.onAdOpened();
                adListener.onAdImpression();
                adListener.onAdClosed();
            }
        });
    }
}
