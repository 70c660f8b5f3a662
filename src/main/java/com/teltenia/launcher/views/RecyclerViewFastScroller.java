/*
 * Fast-scroll track, thumb and section popup drawn at the right edge of a BaseRecyclerView. After
 * attach links the list and the popup label, the host passes touches to handleTouchEvent. That
 * method decides whether a drag starts from the thumb or from the track. It maps the finger to a
 * fraction of the content height, asks the list for the section name at that fraction, and moves
 * the thumb and the popup. A scroll listener feeds the latest scroll delta back in, and width
 * changes animate through the WIDTH property. Colours follow the drawer background style stored in
 * the default shared preferences.
 */
package com.teltenia.launcher.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltenia.launcher.AttrStyles;
import com.teltenia.launcher.BaseRecyclerView;
import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.LauncherApplication;
import com.teltenia.launcher.coom.R;

/**
 * The track and scroll thumb for a BaseRecyclerView.
 */
public class RecyclerViewFastScroller extends View {
    /**
     * Animated property behind the track's widening and narrowing; each step writes currentWidth.
     */
    private static final Property<RecyclerViewFastScroller, Integer> WIDTH =
            new WidthProperty(Integer.class, "width");
    // the inactive width of the scrollbar (most of the time, the scrollbar is at this width)
    private final int minWidth;
    /**
     * Latest vertical scroll delta, written by FastScrollerScrollListener. A finger-down stops the
     * list only while this value is under the touch slop distance.
     */
    int totalScrollY = 0;
    // the max width of the scrollbar (when it is being touched, it adopts this width)
    private final int maxWidth;
    private final ViewConfiguration viewConfig;
    protected final int thumbHeight;
    protected BaseRecyclerView recyclerView;
    protected int thumbPosition;
    /**
     * Distance between the finger and the thumb's top. Keeping it stops the thumb from jumping to
     * the finger when it is grabbed mid-thumb.
     */
    protected int touchOffset;
    private boolean popupVisible;
    String drawerBgStyle;
    private final Paint trackPaint;
    private final Paint thumbPaint;
    /**
     * Reused for both the track and the thumb on each draw.
     */
    RectF trackRect = new RectF();
    private final Paint labelPaint = new Paint();
    private final int thumbPadding;
    int currentWidth;
    private boolean dragging;
    private int downX;
    private int downY;
    private float scrollOffset;
    private int lastY;
    private final boolean alwaysShow;
    private TextView popupText;
    private final float touchSlopDistance;
    /**
     * Becomes true once the finger moves past the paging slop and stays true until up or cancel.
     * While true, no drag can start.
     */
    private boolean touchMoved;
    private String currentSection;
    private ObjectAnimator widthAnimator;

    public RecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inits the fast scroller scroll track and thumb drawable.
     */
    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.all_apps_search_text));
        labelPaint.setStyle(Paint.Style.FILL);

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // This style picks both colours below. Light gives a faint black track and anything else a
        // faint white one. Light and Black get a thumb in the search-text colour; any other style
        // gets white.
        drawerBgStyle = mPrefs.getString("pref_drawer_bg_color_style", "Dark");

        // 轨道颜色 跟着模式变
        trackPaint = new Paint();
        if (TextUtils.equals(drawerBgStyle, "Light")) {
            trackPaint.setColor(Color.BLACK);
            trackPaint.setAlpha(10);
        } else {
            trackPaint.setColor(Color.WHITE);
            trackPaint.setAlpha(30);
        }
        // 滑块颜色 跟着模式变
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(TextUtils.equals(drawerBgStyle, "Light")
                || TextUtils.equals(drawerBgStyle, "Black") ?
                getResources().getColor(R.color.all_apps_search_text) :
                Color.WHITE);
        thumbPaint.setStyle(Paint.Style.FILL);

        // Initialize the various widths for the scrollbar and color
        Resources res = getResources();
        minWidth = res.getDimensionPixelSize(R.dimen.fastscroll_track_min_width);
        currentWidth = minWidth;
        maxWidth = res.getDimensionPixelSize(R.dimen.fastscroll_track_max_width);
        thumbPadding = res.getDimensionPixelSize(R.dimen.fastscroll_thumb_padding);
        thumbHeight = res.getDimensionPixelSize(R.dimen.fastscroll_thumb_height);
        viewConfig = ViewConfiguration.get(context);
        // 4dp in pixels, for example 12px at density 3. It is compared with totalScrollY on
        // finger-down.
        touchSlopDistance = 4 * res.getDisplayMetrics().density;

        // Custom attrs
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyles.RecyclerViewFastScroller, defStyleAttr, 0);
        // Index 0 of the styled attributes is the always-show flag, which defaults to false.
        alwaysShow = a.getBoolean(0, false);
        a.recycle();
    }

    /**
     * Updates the thumb with the provided touch position.
     */
    private void updateThumbPosition(int y, int touchY) {
        // The available height for us to move the thumb
        int trackHeight = recyclerView.getContentHeight() - thumbHeight;
        // The current thumb offset
        int thumbOffset = Math.max(0, Math.min(trackHeight, touchY - touchOffset));
        // Compute and update the section name
        String sectionName = recyclerView.getSectionName((float) thumbOffset / trackHeight);
        // The thumb's top can travel from 0 to contentHeight - thumbHeight. For example, content
        // 1000 and thumb 100 give 900; touchY 550 with touchOffset 100 puts the thumb at 450, so
        // 0.5 is passed to getSectionName. The label text changes only when the section differs.
        if (!sectionName.equals(currentSection)) {
            currentSection = sectionName;
            popupText.setText(sectionName);
        }
        //添加当前View是否可见
        setPopupVisible(!sectionName.isEmpty());
        // Update the position of the popup container
        final int height = popupText.getHeight();
        // The popup is placed about three quarters of its height above the finger, offset by the
        // list's top padding. It is then clamped to stay at least maxWidth from the top and bottom
        // of the content area.
        final float popupY = FeatureFlags.clampFloat(
                y - height * 0.75f + recyclerView.getPaddingTop(),
                maxWidth, recyclerView.getContentHeight() - maxWidth - height);
        popupText.setTranslationY(popupY);

        // scrollOffset keeps the clamped thumb offset. Moving the thumb redraws only if its
        // position changed.
        scrollOffset = thumbOffset;
        setThumbPosition((int) scrollOffset);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (thumbPosition < 0) {
            return;
        }
        int save = canvas.save();
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Moves the origin to the track's centre line near the right edge, shifted by the right
        // margin plus 2dp rounded, and down to the list's top padding. The layout params must be
        // MarginLayoutParams or the cast above fails.
        canvas.translate(getWidth() - currentWidth + lp.rightMargin +
                        (int) (2 * LauncherApplication.getAppContext().getResources().getDisplayMetrics().density + 0.5f),
                recyclerView.getPaddingTop());
        // The track is currentWidth wide and centred on x = 0. Its corner radius equals
        // currentWidth, which fully rounds its ends.
        int outerWidth = currentWidth / 2;
        trackRect.set(-outerWidth, 0, outerWidth, recyclerView.getContentHeight());
        canvas.drawRoundRect(trackRect, currentWidth, currentWidth, trackPaint);
        canvas.translate(0, thumbPosition);
        int padding = thumbPadding;
        // The thumb is wider than the track by the padding on each side. For example, currentWidth
        // 8 and padding 2 give a track from -4 to 4 and a thumb from -6 to 6, with corner radius
        // 12.
        int outerWidthThumb = outerWidth + padding;
        int outerHeight = currentWidth + padding + padding;
        trackRect.set(-outerWidthThumb, 0, outerWidthThumb, thumbHeight);
        canvas.drawRoundRect(trackRect, outerHeight, outerHeight, thumbPaint);
        canvas.restoreToCount(save);
    }

    /**
     * Starts dragging the thumb.
     */
    private void startDragging(int y, int touchY) {
        // Stops ancestors from intercepting later moves, so the drag stays with the scroller.
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        dragging = true;
        // touchY - y is how far the finger moved since finger-down. It is zero when the drag
        // starts from a track tap, and more than the touch slop when it starts from a move on the
        // thumb.
        touchOffset += touchY - y;
        setPopupVisible(true);
        animateWidth(true);
    }

    /**
     * Fades the popup in or out.
     */
    private void setPopupVisible(boolean visible) {
        // Acts only on a change. It cancels any running fade, so the new fade starts from the
        // current alpha; fading in takes 200ms and fading out 150ms.
        if (popupVisible != visible) {
            popupVisible = visible;
            popupText.animate().cancel();
            popupText.animate()
                    .alpha(visible ? 1f : 0f)
                    .setDuration(visible ? 200 : 150)
                    .start();
        }
    }

    /**
     * Returns whether the specified points are inside the width bounds of the track.
     */
    public boolean isInTrackX(int x) {
        // The hit band is maxWidth wide and centred in the view. For example, width 40 and
        // maxWidth 16 accept x from 12 to 28 inclusive.
        return x >= (getWidth() - maxWidth) / 2 && x <= (getWidth() + maxWidth) / 2;
    }

    /**
     * Animates the width of the fast scrollbar.
     */
    private void animateWidth(boolean isScrolling) {
        if (widthAnimator != null) {
            widthAnimator.cancel();
        }

        // Cancelling above leaves one animator driving currentWidth. Here the track widens to
        // maxWidth while scrolling, or narrows back to minWidth, over 150ms.
        int width = isScrolling ? maxWidth : minWidth;
        widthAnimator = ObjectAnimator.ofInt(this, WIDTH, width);
        widthAnimator.setDuration(150);
        widthAnimator.start();
    }

    private boolean isInThumbArea(int x, int y) {
        // Check if the touch event is in the thumb area.
        int top = y - recyclerView.getPaddingTop() - thumbPosition;
        // y is made thumb-relative by subtracting the list's top padding and the thumb position.
        // Both vertical ends are inclusive, and any x inside the view counts.
        return x >= 0 && x < getWidth() && top >= 0 && top <= thumbHeight;
    }

    /**
     * Returns the thumb height.
     */
    public int getThumbHeight() {
        return thumbHeight;
    }

    /**
     * Sets the thumb offset.
     */
    public void setThumbPosition(int position) {
        if (thumbPosition == position) {
            return;
        }
        thumbPosition = position;
        invalidate();
    }

    public void attach(BaseRecyclerView recyclerView, TextView popupText) {
        // Must be called before drawing or touch handling, because both use recyclerView and
        // popupText. Each call adds another scroll listener.
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(new FastScrollerScrollListener(this));
        this.popupText = popupText;
    }

    /**
     * Handles the touch event and determines whether to show the fast scroller (or updates it if
     * already showing).
     */
    public boolean handleTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = lastY = y;
                // Stops the list only when it is still moving but its last scroll delta was under
                // the touch slop distance.
                if (Math.abs(totalScrollY) < touchSlopDistance && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.stopScroll();
                }
                // Check if we are scrolling
                if (isInThumbArea((int) ev.getX(), (int) ev.getY())) {
                    // Grabbing the thumb only records where on the thumb the finger is; dragging
                    // waits for movement.
                    touchOffset = downY - thumbPosition;
                } else if (recyclerView.isFastScrollEnabled() && isInTrackX(downX)) {
                    // A tap elsewhere in the track band starts dragging at once. Because
                    // touchOffset was reset to zero by the last up or cancel, the thumb's top
                    // jumps to the finger.
                    startDragging(downY, lastY);
                    updateThumbPosition(lastY, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastY = y;
                // touchMoved is updated before the start check. So a drag starts from the thumb
                // only while the distance from finger-down is more than the touch slop but not
                // more than the paging slop. Once the finger passes the paging slop, no drag can
                // start in this gesture.
                touchMoved |= Math.abs(y - downY) > viewConfig.getScaledPagingTouchSlop();
                // The thumb hit test pairs the x from finger-down with the current y.
                if (!dragging && !touchMoved
                        && recyclerView.isFastScrollEnabled()
                        && isInThumbArea(downX, lastY)
                        && Math.abs(y - downY) > viewConfig.getScaledTouchSlop()) {
                    startDragging(downY, lastY);
                }
                if (dragging) {
                    updateThumbPosition(lastY, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Runs on every up or cancel, whether or not a drag happened. The offsets and the
                // moved latch are reset for the next gesture.
                recyclerView.onScrollEnd();
                touchOffset = 0;
                scrollOffset = 0;
                touchMoved = false;

                if (dragging) {
                    dragging = false;
                    setPopupVisible(false);
                    animateWidth(false);
                }
                break;
        }
        // True tells the caller that the scroller owns this gesture.
        return dragging;
    }
}
