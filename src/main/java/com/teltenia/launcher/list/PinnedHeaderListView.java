/*
 * Draws a header view over the list without adding it as a child: the header is measured and laid
 * out here, then drawn after the rows in dispatchDraw. For the top row, configureHeaderView reads
 * the header state from the adapter, fills in the header and moves it up as the next section
 * arrives. It runs on every layout and whenever the header is enabled. It sets headerVisible,
 * which decides whether dispatchDraw paints the header.
 */
package com.teltenia.launcher.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose current section's header stays pinned at its top left; the next section's first
 * row pushes it up. The adapter is a FaqWebViewClient; the list's scroll listener calls
 * configureHeaderView with the first visible row.
 */
public class PinnedHeaderListView extends ListView {
    private View headerView;
    private boolean headerEnabled;
    /**
     * Written only by configureHeaderView and read in dispatchDraw.
     */
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        // The header's size is taken in onMeasure, so a new header needs a fresh layout pass.
        headerView = view;
        requestLayout();
    }

    public void setPinnedHeaderEnabled(boolean enabled) {
        headerEnabled = enabled;
        configureHeaderView(getFirstVisiblePosition());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs, so the header can be as wide as the list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Placed at the top first; configureHeaderView may move it up immediately after.
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** Shows, hides or moves the header for the row at the top of the list. */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        // With no header, the header disabled, or another adapter type, nothing is drawn.
        if (headerView == null || !headerEnabled || !(adapter instanceof FaqWebViewClient)) {
            headerVisible = false;
            return;
        }
        FaqWebViewClient sections = (FaqWebViewClient) adapter;
        int state = sections.getPinnedHeaderState(position);
        headerVisible = state != FaqWebViewClient.PINNED_HEADER_GONE;
        if (!headerVisible) {
            return;
        }
        int top = 0;
        if (state == FaqWebViewClient.PINNED_HEADER_PUSHED_UP) {
            View first = getChildAt(0);
            if (first != null && first.getBottom() < headerHeight) {
                // The header slides up with the section's last row. For example, a first-row
                // bottom of 30 and a header height of 48 give a top of -18, leaving 30 pixels
                // visible.
                top = first.getBottom() - headerHeight;
            }
        }
        sections.configurePinnedHeader(headerView, position);
        // Lays out again only when the offset changes, not on every call.
        if (headerView.getTop() != top) {
            headerView.layout(0, top, headerWidth, top + headerHeight);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so that it sits on top of them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
