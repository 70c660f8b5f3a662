// Stand-in for Google Mobile Ads' rewarded video: loadAd reports a placeholder video loaded on the
// main looper; no network.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

import stubs.ads.PlaceholderAd;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // adUnitId is ignored and loading never fails, unlike the real ad, which can report
        // onRewardedVideoAdFailedToLoad.
        PlaceholderAd.answer(() -> {
            loaded = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }
}
