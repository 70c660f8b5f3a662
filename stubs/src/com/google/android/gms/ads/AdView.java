// Stand-in for Google Mobile Ads' banner view: loadAd fills it with a placeholder ad and reports
// it loaded on the main looper; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.ads.PlaceholderAd;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        destroyed = false;
        PlaceholderAd.answer(() -> {
            if (destroyed) {
                return;
            }
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            // A missing size falls back to MEDIUM_RECTANGLE, while the real AdView throws
            // IllegalStateException from loadAd when the size or ad unit ID is unset.
            AdSize size = adSize != null ? adSize : AdSize.MEDIUM_RECTANGLE;
            addView(PlaceholderAd.newView(getContext()), new LayoutParams(
                    (int) (size.getWidth() * density), (int) (size.getHeight() * density)));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
