package com.teltenia.launcher.coom;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * A test shadow, not project code, beside FrameworkTabHost: Robolectric's own TabSpec shadow keeps the
 * indicator and content to itself, so the framework's TabHost.addTab finds no indicator. This
 * shadow, named in robolectric.properties, leaves every TabSpec method to the framework.
 */
@Implements(TabHost.TabSpec.class)
public class FrameworkTabSpec {
}
