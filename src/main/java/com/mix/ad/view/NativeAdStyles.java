package com.mix.ad.view;

/** Look of a native ad drawn by TemplateView. The code sets no options, so it is the default look. */
public class NativeAdStyles {
}
