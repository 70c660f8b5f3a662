package com.teltenia.launcher.coom;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * A test shadow, not project code: Robolectric 4.18.1's own TabHost shadow keeps its tabs in a list of
 * its own and finds the TabWidget only in a shown activity, so the drawer's tab host (which sets
 * itself up while it inflates) found none. This shadow, named in robolectric.properties, takes its
 * place and leaves every TabHost method to the framework.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {
}
