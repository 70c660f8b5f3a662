package com.mix.ad.view;

/** The styles builder under the name the boost dialog uses. */
public class TemplateStyleBuilder extends NativeAdStylesBuilder {
}
