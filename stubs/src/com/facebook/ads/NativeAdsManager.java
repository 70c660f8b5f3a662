// Stand-in for Facebook Audience Network's native ads manager: loadAds fills it with the number of
// placeholder native ads asked for and reports them loaded on the main looper; no network.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubs.ads.PlaceholderAd;

public class NativeAdsManager {
    private final int adCount;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int adCount) {
        this.adCount = adCount;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void disableAutoRefresh() {
        // Ads are only loaded when loadAds is called; nothing refreshes them.
    }

    public void loadAds(NativeAdBase.MediaCacheFlag cacheFlag) {
        // cacheFlag and placementId are ignored and onAdError is never called, while the real
        // manager may load fewer ads than adCount or fail.
        PlaceholderAd.answer(() -> {
            ads.clear();
            next = 0;
            for (int i = 0; i < adCount; i++) {
                ads.add(new NativeAd());
            }
            if (listener != null) {
                listener.onAdsLoaded();
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** Hands out the loaded ads in turn, and null when none is loaded. */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        NativeAd ad = ads.get(next % ads.size());
        next++;
        return ad;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
