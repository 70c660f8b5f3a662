/*
 * Returns a fresh NativeAdStyles on each call, with no options set.
 */
package com.mix.ad.view;

/** Builds the styles for TemplateView. */
public class NativeAdStylesBuilder {
    public NativeAdStyles build() {
        return new NativeAdStyles();
    }
}
