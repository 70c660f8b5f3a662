/*
 * Gives the generated R.styleable arrays fixed names in one place, so views read their attributes
 * through these arrays at the indices noted beside them.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.coom.R;

/**
 * The attribute arrays of the launcher's own views, as aapt builds them from res/values.
 */
public final class LauncherStyleable {
    /** Index 5 is iconOnLeft. */
    public static final int[] bubbleTextView = R.styleable.BubbleTextView;
    public static final int[] APPS_CUSTOMIZE_PAGED_VIEW = R.styleable.AppsCustomizePagedView;
    public static final int[] BASE_CONTAINER_VIEW = R.styleable.BaseContainerView;

    /**
     * No instances; only the static arrays are used.
     */
    private LauncherStyleable() {
    }

    /** Index 0 is iconColumns, index 1 iconRowLayout (s2folders.xml). */
    public static final int[] ICON_SINGLE_LIST_ITEM_VIEW = R.styleable.IconSingleListItemView;
}
