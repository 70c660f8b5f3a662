/*
 * Lays out a LockPatternView at 300 by 300 pixels, attaches a Recorder as its listener, and feeds
 * it synthetic MotionEvents through onTouchEvent.
 */
package com.teltenia.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A finger drawn across the grid reports the dots it joined, in order; a tap beside the dots reports none. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {

    /**
     * Keeps the last detected pattern and counts clears. Cell-added and start callbacks are
     * ignored.
     */
    static class Recorder implements PatternListener {
        List detected;
        int cleared;

        public void onPatternCellAdded(List list) {
        }

        public void onPatternCleared() {
            cleared++;
        }

        public void onPatternDetected(List list) {
            detected = list;
        }

        public void onPatternStart() {
        }
    }

    /**
     * Down time and event time are both now, with no meta state. The event is recycled right after
     * the call, so the view must not keep it.
     */
    private static void touch(LockPatternView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragJoinsTheDotsUnderTheFingerInOrder() {
        LockPatternView view = new LockPatternView(RuntimeEnvironment.getApplication());
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        Recorder recorder = new Recorder();
        view.setOnPatternListener(recorder);

        // dot centres are at 50, 150 and 250: top row left to right, then down the right column
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 150, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        // Passing back over (0,1) adds nothing. The trace is: down gives (0,0), the moves give
        // (0,1) and (0,2), the return is already used, and (250,150) gives (1,2), each cell
        // printed as (row,column).
        touch(view, MotionEvent.ACTION_MOVE, 150, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 150);
        touch(view, MotionEvent.ACTION_UP, 250, 150);
        // String.valueOf makes a missing pattern fail as "null" rather than with a
        // NullPointerException.
        assertEquals("[(0,0), (0,1), (0,2), (1,2)]", String.valueOf(recorder.detected));

        recorder.detected = null;
        // (100,100) lies midway between dot centres 50 and 150, so no cell is hit. Lifting with an
        // empty pattern reports a clear, not a detection.
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
        assertNull(recorder.detected);
        // Exactly one clear shows that the first, completed gesture reported no clear.
        assertEquals(1, recorder.cleared);
    }
}
