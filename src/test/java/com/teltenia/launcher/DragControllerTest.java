/*
 * Tests DragController on its own, on a bare DragLayer sized to 400 by 800 px, using stub drop
 * target, drag source and scroller objects that record what they receive. Each test sends a touch
 * down to the layer and then starts a drag with a 40 px bitmap centred on the finger. It then
 * feeds moves and an up through dispatchTouchEvent. The main looper is idled so posted work runs
 * before the recorded events, the drop result and the layer's children are checked.
 */
package com.teltenia.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

/** A drag over the DragLayer: the target under the drag view hears of it and takes the drop. */
@RunWith(RobolectricTestRunner.class)
public class DragControllerTest {
    private DragLayer dragLayer;
    private DragController controller;
    private Target lower;
    private Source source;

    /** A drop target covering the lower half of the layer. */
    static final class Target implements DropTarget {
        /**
         * Enter and exit calls in the order they arrive; the tests compare the list's toString
         * form.
         */
        final ArrayList<String> events = new ArrayList<>();
        /**
         * Stays null unless onDrop runs, which is how a drop elsewhere is detected.
         */
        Object dropped;

        @Override public boolean isDropEnabled() { return true; }
        @Override public boolean acceptDrop(DragItemInfo d) { return true; }
        @Override public void onDrop(DragItemInfo d) { dropped = d.dragData; }
        @Override public void onDragEnter(DragItemInfo d) { events.add("enter"); }
        @Override public void onDragOver(DragItemInfo d) { }
        @Override public void onDragExit(DragItemInfo d) { events.add("exit"); }
        @Override public void onFlingToDelete(DragItemInfo d, int x, int y, PointF vec) { }
        /**
         * A fixed hit rect covering rows 400 to 800 of the layer: y = 600 falls inside it, while y
         * = 100 and 200 fall outside.
         */
        @Override public void getHitRectRelativeToDragLayer(Rect r) { r.set(0, 400, 400, 800); }
    }

    static final class Source implements DragHandler {
        /**
         * A boxed Boolean, so it is null until acceptDrop reports a result; the asserts unbox it
         * and would fail on null.
         */
        Boolean success;

        @Override public void acceptDrop(View target, DragItemInfo d, boolean fling, boolean success) {
            this.success = success;
        }
        @Override public void endDrag() { }
        @Override public boolean isDragging() { return false; }
    }

    @Before
    public void setUp() {
        dragLayer = new DragLayer(RuntimeEnvironment.getApplication());
        // Gives the layer the 400 by 800 size that the target's hit rect and the side positions 5
        // and 395 are measured against.
        dragLayer.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        dragLayer.layout(0, 0, 400, 800);
        controller = new DragController(dragLayer);
        lower = new Target();
        source = new Source();
        controller.addDropTarget(lower);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        dragLayer.dispatchTouchEvent(ev);
        // The event is not used again after dispatch, so it is returned to the pool.
        ev.recycle();
    }

    private void startDragAt(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The offset of 20 centres the 40 px bitmap on (x, y); "item" is the drag data that the
        // target later receives in onDrop.
        controller.startDrag(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), x - 20, y - 20,
                source, "item", null, 1f);
    }

    @Test
    public void itemReleasedOverTargetIsDroppedThere() {
        startDragAt(100, 100);
        assertTrue(controller.isDragging());
        touch(MotionEvent.ACTION_MOVE, 100, 600);
        touch(MotionEvent.ACTION_UP, 100, 600);
        ShadowLooper.idleMainLooper();

        assertSame("item", lower.dropped);
        // The target hears enter when the drag reaches it, and still hears exit when the item is
        // dropped there.
        assertEquals("[enter, exit]", lower.events.toString());
        assertTrue(source.success);
        assertFalse(controller.isDragging());
        // After the drop the drag view has been removed, leaving the layer with no children.
        assertEquals(0, dragLayer.getChildCount());
    }

    @Test
    public void itemReleasedElsewhereFailsAndLeavesTargets() {
        startDragAt(100, 100);
        touch(MotionEvent.ACTION_MOVE, 100, 600);
        // Moving back above y = 400 leaves the target before release, so the up finds no drop
        // target.
        touch(MotionEvent.ACTION_MOVE, 100, 200);
        touch(MotionEvent.ACTION_UP, 100, 200);
        ShadowLooper.idleMainLooper();

        assertNull(lower.dropped);
        assertEquals("[enter, exit]", lower.events.toString());
        assertFalse(source.success);
        assertEquals(0, dragLayer.getChildCount());
    }

    /** Records the page turns that a drag held at a side asks for. */
    static final class Scroller implements DragScroller {
        final ArrayList<String> turns = new ArrayList<>();

        @Override public void scrollLeft() { turns.add("left"); }
        @Override public void scrollRight() { turns.add("right"); }
        @Override public void onExitScrollArea() { }
    }

    @Test
    public void dragHeldAtSideTurnsThePageOnlyAfterTheDelay() {
        Scroller scroller = new Scroller();
        controller.setScroller(scroller);
        startDragAt(100, 100);
        // x = 395 is 5 px from the right edge of the 400 px layer, inside the band that asks for a
        // page turn.
        touch(MotionEvent.ACTION_MOVE, 395, 100);
        // At 300 ms no turn has been asked for yet; by 600 ms exactly one has, so the hold delay
        // lies between the two.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("[]", scroller.turns.toString());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("[right]", scroller.turns.toString());

        // leaving the band before the delay cancels the turn
        touch(MotionEvent.ACTION_MOVE, 5, 100);
        // The drag touches the left band, then moves to the middle before the delay ends, so no
        // "left" turn follows even after a further second.
        touch(MotionEvent.ACTION_MOVE, 200, 100);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("[right]", scroller.turns.toString());
        touch(MotionEvent.ACTION_UP, 200, 100);
    }
}
