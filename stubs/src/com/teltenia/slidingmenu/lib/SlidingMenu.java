// Stand-in for the SlidingMenu library (a menu behind the content that slides out beside it),
// written small from its callers: the menu shows, hides and toggles, a horizontal swipe opens or
// closes it while sliding is enabled, and the open/close listeners are told.
package com.teltenia.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    /** Touch modes for the content: a swipe from the left margin, from anywhere, or none. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    private final FrameLayout behind;
    private final FrameLayout above;
    private boolean slidingEnabled = true;
    private boolean menuShowing;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;
    private int marginThreshold;
    private int behindOffset;
    private float behindScrollScale = 0.33f;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;
    private float downX;
    private float downY;
    private boolean swipeTracked;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(View.INVISIBLE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        marginThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content, ViewGroup.LayoutParams params) {
        above.removeAllViews();
        above.addView(content, params != null ? params
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The menu keeps left pixels clear at its left edge, and right pixels of content stay in view
     * beside the open menu.
     */
    public void setBehindOffsets(int left, int right) {
        behindOffset = right;
        behind.setPadding(left, 0, right, 0);
        place();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffsets(0, getResources().getDimensionPixelSize(resId));
    }

    /** How far the menu moves for each pixel the content moves. */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
        place();
    }

    /** Where a swipe on the content opens the menu. */
    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /** Whether a touch on the content beside the open menu closes it. */
    public void setTouchModeBehind(int mode) {
        touchModeBehind = mode;
    }

    public void setTouchmodeMarginThreshold(int pixels) {
        marginThreshold = pixels;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        if (menuShowing) {
            return;
        }
        menuShowing = true;
        // The menu jumps open here with no slide, unlike the library, whose showMenu() animates
        // the content aside by default.
        place();
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    public void showContent() {
        if (!menuShowing) {
            return;
        }
        menuShowing = false;
        place();
        if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void place() {
        int open = Math.max(0, getWidth() - behindOffset);
        above.setTranslationX(menuShowing ? open : 0);
        behind.setTranslationX(menuShowing ? 0 : -open * behindScrollScale);
        behind.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled || (menuShowing ? touchModeBehind : touchModeAbove) == TOUCHMODE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swipeTracked = menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN
                        || downX <= marginThreshold;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only a swipe the menu's way (right to open, left to close) is taken from the content.
                float dx = ev.getX() - downX;
                return swipeTracked && (menuShowing ? -dx : dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled || !swipeTracked) {
            return super.onTouchEvent(ev);
        }
        // The content does not follow the finger in this stub, and only the swipe's direction at
        // release decides; the library drags the content with the swipe and settles it by distance
        // and velocity.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx > 0 && !menuShowing) {
                showMenu();
            } else if (dx < 0 && menuShowing) {
                showContent();
            }
            swipeTracked = false;
        }
        return true;
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
