/*
 * Row of page markers with one child view per pager page, at most one of them shown as active. The
 * markers list and the layout's children are kept at the same positions, and selectedIndex holds
 * the active one. As a ViewPager listener it reacts only to page selection.
 */
package com.teltenia.draggablegridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

public class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private LayoutInflater inflater;
    private ArrayList markers = new ArrayList();
    /**
     * -1 means no marker is active.
     */
    private int selectedIndex = -1;

    public PageIndicator(Context context) {
        this(context, null, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    public void selectPage(int position) {
        // Positions past the last marker are ignored, so selecting before any markers are added
        // does nothing.
        if (position > markers.size() - 1) {
            return;
        }

        // The old marker is dimmed before the new one is lit, so only one shows as active.
        if (selectedIndex >= 0) {
            PageIndicatorMarker marker = (PageIndicatorMarker) markers.get(selectedIndex);
            if (marker != null)
                marker.deactivate();
        }

        PageIndicatorMarker marker = (PageIndicatorMarker) markers.get(position);
        if (marker != null) {
            marker.activate();
            selectedIndex = position;
        }
    }

    public void addMarker(int index) {
        // The index is clamped to 0..size: with 3 markers, addMarker(7) appends at 3 and
        // addMarker(-2) inserts at 0.
        index = Math.max(0, Math.min(index, markers.size()));
        PageIndicatorMarker marker = (PageIndicatorMarker) inflater.inflate(R.layout.drag_page_indicator_marker, this, false);
        // New markers start dimmed until a selectPage call lights one.
        marker.deactivate();

        markers.add(index, marker);
        addView(marker, index);
    }

    /** Removes the marker at the index (clamped); the selection clears if it was that marker. */
    public void removeMarker(int index) {
        if (markers.isEmpty()) {
            return;
        }
        index = Math.max(0, Math.min(index, markers.size() - 1));
        if (selectedIndex == index) {
            selectedIndex = -1;
        } else if (selectedIndex > index) {
            // Markers after the removed one shift down, so a selection at 3 becomes 2 when marker
            // 1 is removed.
            selectedIndex--;
        }
        removeView((PageIndicatorMarker) markers.remove(index));
    }

    public int getMarkerCount() {
        return markers.size();
    }
}
