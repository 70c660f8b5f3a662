/*
 * Shows at most maxVisible page markers at once, as a window over the page list around the current
 * page. markers holds one marker per page in page order, and only that window is attached as child
 * views. addMarker, removeMarker and setActivePage change the list or the current page, then call
 * updateVisibleMarkers. It computes the window, detaches markers outside it, attaches missing ones
 * and activates only the current page's marker. Layout transitions animate these child changes
 * unless the caller passes false.
 */
package com.teltenia.launcher;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

public class HotseatPageIndicator extends LinearLayout {

    private LayoutInflater inflater;
    private ArrayList markers;

    private int maxVisible;

    /**
     * Start (inclusive) and end (exclusive) of the window last shown, compared with the new window
     * to tell whether it moved.
     */
    private int[] visibleRange = new int[2];

    private int currentPage;

    public HotseatPageIndicator(Context context) {
        this(context, null, 0);
    }

    public HotseatPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotseatPageIndicator(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);

        this.markers = new ArrayList();

        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyles.hotseatPageIndicator, defStyle, 0);
        // Index 1 of the styled attributes gives the window size, 3 by default.
        this.maxVisible = a.getInteger(1, 3);

        this.visibleRange[0] = 0;
        this.visibleRange[1] = 0;

        this.inflater = LayoutInflater.from(context);
        a.recycle();

        LayoutTransition transition = getLayoutTransition();
        transition.setDuration(175);
    }

    void updateVisibleMarkers(int forPageNo, boolean delayedAnimation) {
        // A negative page only prints a stack trace; the update still goes ahead.
        if (forPageNo < 0) {
            new Throwable().printStackTrace();
        }

        // With 10 markers, window size 3 and page 5: start max(0, 4) = 4, end min(10, 7) = 7, so
        // markers 4 to 6 show. For page 9, start 8 gives end 10, and start is pulled back to 7 so
        // the window stays full.
        int availableVisible = Math.min(this.markers.size(), this.maxVisible);
        int visibleStart = Math.max(0, forPageNo - (availableVisible / 2));
        int visibleEnd = Math.min(this.markers.size(), visibleStart + this.maxVisible);
        visibleStart = visibleEnd - Math.min(this.markers.size(), availableVisible);
        int visibleRangeStart = visibleStart;
        int vLength = this.markers.size();

        // True when the window moved; passed on to each visible marker's activate or deactivate.
        boolean clearlingPass = (this.visibleRange[0] != visibleRangeStart || this.visibleRange[1] != visibleEnd);
        // Without animation, all four transition types are off while children change and are
        // turned back on at the end.
        if (!delayedAnimation) {
            getLayoutTransition().disableTransitionType(LayoutTransition.APPEARING);
            getLayoutTransition().disableTransitionType(LayoutTransition.DISAPPEARING);
            getLayoutTransition().disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            getLayoutTransition().disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }

        // Walks backward so removals do not shift indexes still to visit; a child already dropped
        // from markers gets index -1 and is removed as well.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            HotseatPageIndicatorMarker marker = (HotseatPageIndicatorMarker) getChildAt(i);
            int position = markers.indexOf(marker);
            if (position < visibleRangeStart || position >= visibleEnd) {
                removeView(marker);
            }
        }

        for (int i = 0; i < markers.size(); ++i) {
            HotseatPageIndicatorMarker marker = (HotseatPageIndicatorMarker) markers.get(i);
            if (visibleRangeStart <= i && i < visibleEnd) {
                int addAt = indexOfChild(marker);
                if (addAt < 0) {
                    // Attached at its offset inside the window; markers are visited in order, so
                    // children stay in page order.
                    addView(marker, i - visibleStart);
                }
                if (i == forPageNo) {
                    marker.activate(clearlingPass);
                } else {
                    marker.deactivate(clearlingPass);
                }
            } else {
                ( (HotseatPageIndicatorMarker) marker ).deactivate(true);
            }
        }

        if (!delayedAnimation) {
            getLayoutTransition().enableTransitionType(LayoutTransition.APPEARING);
            getLayoutTransition().enableTransitionType(LayoutTransition.DISAPPEARING);
            getLayoutTransition().enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            getLayoutTransition().enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        this.visibleRange[0] = visibleStart;
        this.visibleRange[1] = visibleEnd;

    }

    void setActivePage(int page) {
        currentPage = page;
        updateVisibleMarkers(page, false);
    }

    void addMarker(int totalAnticipatedMarkers, int page, DefaultDrawables drawables, boolean animate) {
        // Clamped to 0..size, so Integer.MAX_VALUE appends.
        int safePage = Math.max(0, Math.min(page, markers.size()));

        HotseatPageIndicatorMarker marker = (HotseatPageIndicatorMarker) inflater.inflate(R.layout.hotseat_page_indicator_marker, this, false);
        int sw = getContext().getResources().getDisplayMetrics().widthPixels;
        // Each marker gets an equal share of the screen width, e.g. 1080 px over 4 anticipated
        // markers is 270 px; a total of 0 would throw on the division.
        marker.getLayoutParams().width = sw / totalAnticipatedMarkers;
        marker.setIcons(drawables.whiteDrawable, drawables.transparentDrawable);

        markers.add(safePage, marker);
        // The window is recomputed around the current page, not the new marker's page.
        updateVisibleMarkers(currentPage, animate);
    }

    void addMarkers(ArrayList<DefaultDrawables> setIcons, boolean animate) {
        for (int i = 0; i < setIcons.size(); ++i) {
            addMarker(setIcons.size(), Integer.MAX_VALUE, setIcons.get(i), animate);
        }
    }

    void removeAllMarkers(boolean animate) {
        while (markers.size() > 0) {
            removeMarker(Integer.MAX_VALUE, animate);
        }
    }

    void removeMarker(int page, boolean animate) {
        if (markers.size() > 0) {
            // Clamped to a valid index; an empty list is left alone.
            int safePage = Math.max(0, Math.min(markers.size() - 1, page));

            markers.remove(safePage);
            updateVisibleMarkers(currentPage, animate);
        }
    }

}
