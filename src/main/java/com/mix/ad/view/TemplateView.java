/*
 * Lays out a native ad as a centred column of three child views built in the constructor.
 * setNativeAd copies the ad's headline, body and call-to-action texts into them, and setStyles
 * changes nothing.
 */
package com.mix.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows one AdMob native ad: its headline, body and call-to-action button in a column, the
 * column being the view's first child.
 */
public class TemplateView extends FrameLayout {
    private final TextView headline;
    private final TextView body;
    private final Button callToAction;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headline = new TextView(context);
        body = new TextView(context);
        callToAction = new Button(context);
        column.addView(headline);
        column.addView(body);
        column.addView(callToAction);
        // Wrap-content with centre gravity keeps the column in the middle of the frame whatever
        // its size.
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setStyles(NativeAdStyles styles) {
        // The default styles keep the view's own look.
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Each call overwrites all three texts, so the view can be reused for another ad; the ad
        // itself must not be null.
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
    }
}
