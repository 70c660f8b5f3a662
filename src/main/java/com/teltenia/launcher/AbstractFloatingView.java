package com.teltenia.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.teltenia.launcher.util.TouchListener;

/** Represents a floating view shown above the launcher. */
public abstract class AbstractFloatingView extends LinearLayout implements TouchListener {

    /** Whether this view is currently open */
    protected boolean open;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFloatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Returns whether this view matches the given type flags */
    protected abstract boolean matchesFlags(int flags);

    /** Closes the view, animating only when asked and power saving is off */
    public final void close(boolean animate) {
        // Power saving is checked only when FeatureFlags.isAtLeastLollipop is set and isApi28 is not.
        // Otherwise the animate argument alone decides.
        Context context = getContext();
        PowerManager pm;
        boolean isPowerSaving;
        if (FeatureFlags.isAtLeastLollipop && !FeatureFlags.isAtLeastP
                && (pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE)) != null) {
            isPowerSaving = pm.isPowerSaveMode();
        } else {
            isPowerSaving = false;
        }

        animateClose(animate & !isPowerSaving);

        // Cleared after animateClose, so subclasses still see open as true while they start
        // closing.
        open = false;
    }

    protected abstract void animateClose(boolean animate);

    /** Returns whether this view has been opened */
    public final boolean isOpen() {
        return open;
    }

    /**
     * Consumes every touch so that nothing passes through to views underneath.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // Consume any touch events that occur on this view.
        return true;
    }

    @Override
    public boolean onPrimaryTouch(MotionEvent ev) {
        return false;
    }

    public static AbstractFloatingView getTopView(Launcher launcher) {
        return AbstractFloatingView.findTopView(launcher, 1023);
    }

    /**
     * Walks children from last to first, so the topmost open view matching the flags wins. Returns
     * null when none match.
     */
    protected static AbstractFloatingView findTopView(Launcher launcher, int i) {
        FrameLayout frameLayout = launcher.getOverlayLayer();
        for (int childCount = frameLayout.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = frameLayout.getChildAt(childCount);
            if (childAt instanceof AbstractFloatingView) {
                AbstractFloatingView abstractFloatingView = (AbstractFloatingView) childAt;
                if (abstractFloatingView.matchesFlags(i) && abstractFloatingView.isOpen()) {
                    return abstractFloatingView;
                }
            }
        }
        return null;
    }

    /**
     * Closes every matching child, whether open or not. Iterating backwards keeps the loop valid
     * if a close removes its child.
     */
    public static void closeAll(Launcher launcher, boolean z, int i) {
        FrameLayout frameLayout = launcher.getOverlayLayer();
        for (int childCount = frameLayout.getChildCount() - 1; childCount >= 0; childCount--) {
            View childAt = frameLayout.getChildAt(childCount);
            if (childAt instanceof AbstractFloatingView) {
                AbstractFloatingView abstractFloatingView = (AbstractFloatingView) childAt;
                if (abstractFloatingView.matchesFlags(i)) {
                    abstractFloatingView.close(z);
                }
            }
        }
    }
}
