/*
 * Drives a SmoothPagedView with three pages, each 480 pixels wide, using made-up touch events and
 * Robolectric's controllable clock. It then checks the page reached, the scroll offset and the
 * indicator dots. setUp lays the view out at 480 by 800, so page n sits at scrollX n * 480. drag
 * replays a gesture and then steps computeScroll until the scroll has settled.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.MeasureSpec;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The paging rules of the home screen's SmoothPagedView: a long swipe or a fling turns the
 * page and lights its dot, a short slow drag snaps back.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedViewTest {
    /**
     * Subclassed so the view can be built with a null attribute set.
     */
    private static class Pages extends SmoothPagedView {
        Pages(Context context) {
            super(context, null);
        }
    }

    private Pages pages;
    private PageIndicator indicator;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        pages = new Pages(context);
        indicator = new PageIndicator(context);
        // The indicator is assigned directly, and it ends up with one dot per page, which is
        // checked as three.
        pages.pageIndicator = indicator;
        for (int i = 0; i < 3; i++) {
            pages.addView(new View(context));
        }
        // Exact measure and layout give each child the full 480-pixel width, which is what the
        // scroll values below rely on.
        pages.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
    }

    /** Drags from x 400 to toX in steps over the time given, then lets the scroll settle. */
    private void drag(float toX, long millis) {
        long down = SystemClock.uptimeMillis();
        // Every event shares the same down time and y 300, and the gesture starts at x 400.
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 300, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(millis / 10));
            // Linear steps: for toX 100, each of the ten moves goes 30 pixels left, landing at
            // 100.
            float x = 400 + (toX - 400) * i / 10;
            pages.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        pages.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, 300, 0));
        // 200 frames of 16 ms give the scroller 3.2 seconds of clock time to finish.
        for (int i = 0; i < 200; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            pages.computeScroll();
        }
    }

    /** Opacity of the page's dot: lit 1, dimmed 0.5. */
    private float dot(int page) {
        // The alpha is read from the first child of the page's dot container.
        return ((ViewGroup) indicator.getChildAt(page)).getChildAt(0).getAlpha();
    }

    @Test
    public void swipeAndFlingTurnThePageAndAShortDragSnapsBack() {
        // 300 pixels left in 500 ms is past half a page (240), so the view moves to page 1 at
        // scrollX 480.
        drag(100, 500);
        assertEquals(1, pages.getCurrentPage());
        assertEquals(480, pages.getScrollX());
        assertEquals(3, indicator.getChildCount());
        assertEquals(1f, dot(1), 0f);
        assertEquals(0.5f, dot(0), 0f);

        // 60 pixels in 1000 ms is short and slow, so the view snaps back to page 1.
        drag(340, 1000);
        assertEquals(1, pages.getCurrentPage());
        assertEquals(480, pages.getScrollX());

        // 100 pixels in 60 ms is short but fast, so the fling still turns to page 2 at 960.
        drag(300, 60);
        assertEquals(2, pages.getCurrentPage());
        assertEquals(960, pages.getScrollX());

        // A 300-pixel drag to the right from page 2 goes back one page.
        drag(700, 500);
        assertEquals(1, pages.getCurrentPage());
    }
}
