// Stand-in for Facebook Audience Network's banner view: loadAd fills it with a placeholder ad and
// reports it loaded on the main looper; no network.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import stubs.ads.PlaceholderAd;

public class AdView extends FrameLayout implements Ad {
    private final AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // placementId is not kept, while the real AdView loads ads for that placement.
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        destroyed = false;
        PlaceholderAd.answer(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            int height = (int) (adSize.getHeight() * getResources().getDisplayMetrics().density);
            addView(PlaceholderAd.newView(getContext()),
                    new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
