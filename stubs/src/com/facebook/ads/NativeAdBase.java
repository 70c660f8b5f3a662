// Stand-in for Facebook Audience Network's native ad base: the placeholder ad's texts, and the
// flags and view tags that the code passes.
package com.facebook.ads;

import android.view.View;

import stubs.ads.PlaceholderAd;

public abstract class NativeAdBase implements Ad {

    public String getAdvertiserName() {
        return PlaceholderAd.HEADLINE;
    }

    public String getAdBodyText() {
        return PlaceholderAd.BODY;
    }

    public String getAdSocialContext() {
        return PlaceholderAd.SOCIAL_CONTEXT;
    }

    public String getAdCallToAction() {
        return PlaceholderAd.CALL_TO_ACTION;
    }

    public boolean hasCallToAction() {
        // This is always true here, while the real ad answers from its loaded data.
        return true;
    }

    public enum MediaCacheFlag {
        NONE, ALL
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
            if (view != null) {
                view.setTag(tag);
            }
        }
    }
}
