// Stand-in for Facebook Audience Network's ad-choices view: a small "AdChoices" label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout) {
        // The label is tied to no ad here, while the real view shows the AdChoices icon for
        // nativeAd.
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
