// Stand-in for Facebook Audience Network's interstitial: loadAd reports a placeholder ad loaded on
// the main looper; show opens nothing on screen and reports it displayed, seen and dismissed.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

import stubs.ads.PlaceholderAd;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        PlaceholderAd.answer(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        Log.i("InterstitialAd", "placeholder interstitial shown for " + placementId);
        // All three callbacks come in one posted run, while the real ad is dismissed only when the
        // user closes it.
        PlaceholderAd.answer(() -> {
            if (adListener != null) {
                adListener.onInterstitialDisplayed(this);
                adListener.onLoggingImpression(this);
                adListener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
