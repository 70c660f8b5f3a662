/*
 * Keeps one marker view per page in step with a PagedView: update adds or removes markers at the
 * end, selects the current one and plays a short scale pop on it. Visibility is a separate opacity
 * that show and hide animate through the ALPHA property, and dispatchDraw applies it to the whole
 * indicator. Only one fade runs at a time, since each fadeTo cancels the one before.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.teltenia.draggablegridviewpager.PageIndicatorMarker;

/**
 * The home screen's page dots: one marker per page, the current one lit. A PagedView keeps it
 * in step through update; it fades in while the pages scroll and out after they settle.
 */
public class PageIndicator extends com.teltenia.draggablegridviewpager.PageIndicator {
    /**
     * Delay in ms before the fade out when PagedView hides the indicator without immediately.
     */
    static final int HIDE_DELAY = 650;
    private static final int FADE_DURATION = 175;
    private static final PageIndicatorProperty ALPHA = new PageIndicatorProperty(Integer.class, "animatedValue");

    /** Opacity the indicator is drawn with, 0-255; animated by show and hide. */
    int animatedValue = 255;
    /** The running fade of each marker's activation, cleared when it ends. */
    Animator[] markerAnimators = new Animator[0];
    private ObjectAnimator fadeAnimator;
    private int current = -1;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /** One marker per page, with the current page's lit. */
    public void update(int currentPage, int pageCount) {
        while (getMarkerCount() < pageCount) {
            addMarker(getMarkerCount());
        }
        while (getMarkerCount() > pageCount) {
            removeMarker(getMarkerCount() - 1);
        }
        if (current >= pageCount) {
            // The current page's marker went with its page: the one built in its place is lit anew
            current = -1;
        }
        // A new array is made whenever the page count changes, so marker indexes always fit within
        // it.
        if (markerAnimators.length != pageCount) {
            markerAnimators = new Animator[pageCount];
        }
        if (pageCount > 0 && currentPage != current) {
            // The page is clamped into range: with 3 pages, currentPage 5 lights marker 2 and
            // currentPage -1 lights marker 0.
            current = Math.max(0, Math.min(currentPage, pageCount - 1));
            selectPage(current);
            PageIndicatorMarker marker = (PageIndicatorMarker) getChildAt(current);
            // A pop still running on this marker is cancelled so two animators do not drive its
            // scaleX at once.
            if (markerAnimators[current] != null) {
                markerAnimators[current].cancel();
            }
            // The marker starts 1.4 times as wide and shrinks back to its normal width over 175
            // ms.
            Animator pop = ObjectAnimator.ofFloat(marker, "scaleX", 1.4f, 1f).setDuration(FADE_DURATION);
            pop.addListener(new IndicatorAnimatorListener(this, current));
            markerAnimators[current] = pop;
            pop.start();
        }
    }

    public void show() {
        fadeTo(255, 0);
    }

    /** Fades out after delay ms. */
    public void hide(int delay) {
        fadeTo(0, delay);
    }

    private void fadeTo(int value, int delay) {
        // Cancelling also drops a pending start delay, so show called right after hide keeps the
        // indicator visible.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        // With a single target value the animator starts from the current animatedValue, so a fade
        // cut short halfway goes on from there.
        fadeAnimator = ObjectAnimator.ofInt(this, ALPHA, value);
        fadeAnimator.setDuration(FADE_DURATION);
        fadeAnimator.setStartDelay(delay);
        fadeAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // At full opacity the children draw directly; below it they draw into an offscreen layer
        // composited with animatedValue, so 128 shows them at about half opacity.
        if (animatedValue >= 255) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), animatedValue);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
