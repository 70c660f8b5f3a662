// Stand-in for Facebook Audience Network's native ad: a placeholder whose registered views report
// clicks to its listener.
package com.facebook.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import stubs.ads.PlaceholderAd;

public class NativeAd extends NativeAdBase {
    private final List<View> registeredViews = new ArrayList<>();
    private NativeAdListener adListener;

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView,
            List<View> clickableViews) {
        unregisterView();
        iconView.addView(PlaceholderAd.newView(iconView.getContext()));
        mediaView.addView(PlaceholderAd.newView(mediaView.getContext()));
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked(this);
                }
            });
            registeredViews.add(view);
        }
        // The impression is reported as soon as the views are registered, while the real ad logs
        // it only once its view is seen on screen.
        if (adListener != null) {
            adListener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
    }
}
