/*
 * Gathers R.styleable arrays under the names the launcher reads, some of them renamed
 * (clearAdCircle, holographicAttrs, searchRing, SimpleSpinner). Each field refers to R's own
 * array, so no copy is made and a change to an element shows through both names.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.coom.R;

/**
 * The attribute arrays of the launcher's own XML tags, as aapt builds them from
 * res/values/model.xml and the other values files.
 */
public final class AttrStyles {
    public static final int[] Favorite = R.styleable.Favorite;
    public static final int[] Include = R.styleable.Include;
    public static final int[] Extra = R.styleable.Extra;
    public static final int[] clearAdCircle = R.styleable.ClearAdCircle;
    public static final int[] holographicAttrs = R.styleable.HolographicViews;
    public static final int[] searchRing = R.styleable.SearchRingView;
    public static final int[] hotseatPageIndicator = R.styleable.HotseatPageIndicator;
    public static final int[] RecyclerViewFastScroller = R.styleable.RecyclerViewFastScroller;
    public static final int[] ExpandablePreferenceGroup = R.styleable.ExpandablePreferenceGroup;
    public static final int[] CardPreferenceBorder = R.styleable.CardPreferenceBorder;

    /**
     * Private, so the class is only a holder of constants and is never instantiated.
     */
    private AttrStyles() {
    }

    /** appcompat's Spinner array: entries at index 0, dropDownWidth at 3, popupTheme at 4. */
    public static final int[] SimpleSpinner = R.styleable.Spinner;
}
