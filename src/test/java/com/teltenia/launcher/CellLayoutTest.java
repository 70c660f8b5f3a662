package com.teltenia.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cell rules the home screen places items by: free areas, spans, removal and nearest cell. */
@RunWith(RobolectricTestRunner.class)
public class CellLayoutTest {
    private CellLayout layout;

    @Before
    public void setUp() {
        layout = new CellLayout(RuntimeEnvironment.getApplication());
        layout.setGridSize(4, 4);
        layout.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 400);
    }

    private View add(int x, int y, int spanX, int spanY) {
        View item = new View(RuntimeEnvironment.getApplication());
        assertTrue(layout.addViewToCellLayout(item, -1, -1, new CellLayout.LayoutParams(x, y, spanX, spanY), true));
        return item;
    }

    @Test
    public void spanGoesToTheFirstFreeAreaAndAFullGridHasNone() {
        add(0, 0, 2, 1);
        add(2, 0, 1, 1);
        int[] cell = new int[2];
        // Every 2x2 area touching row 0 holds a taken cell, so the first free one starts on row 1.
        assertTrue(layout.findCellForSpan(cell, 2, 2));
        assertArrayEquals(new int[]{0, 1}, cell);
        assertTrue(layout.getVacantCell(cell, 1, 1));
        assertArrayEquals(new int[]{3, 0}, cell);
        assertFalse(layout.findCellForSpan(cell, 5, 1));

        add(3, 0, 1, 1);
        add(0, 1, 4, 3);
        assertFalse(layout.getVacantCell(cell, 1, 1));
        assertFalse(layout.addViewToCellLayout(new View(RuntimeEnvironment.getApplication()), -1, -1,
                new CellLayout.LayoutParams(3, 3, 2, 1), true));
    }

    @Test
    public void removingAnItemFreesItsCellsAndTheNearestFreeCellIsChosen() {
        View wide = add(0, 0, 4, 2);
        add(0, 2, 4, 2);
        int[] cell = new int[2];
        assertFalse(layout.getVacantCell(cell, 1, 1));
        layout.removeView(wide);
        assertTrue(layout.findCellForSpan(cell, 4, 2));
        assertArrayEquals(new int[]{0, 0}, cell);
        assertSame(null, layout.getChildAt(1, 1));

        // A point in the lower right of the free rows lands on cell (3, 1).
        assertArrayEquals(new int[]{3, 1}, layout.findNearestArea(390, 390, 1, 1, null));
    }

    @Test
    public void movingAnItemForGoodMovesItsCellsAndItsInfo() {
        View item = add(0, 0, 1, 1);
        ItemInfo info = new ItemInfo();
        item.setTag(info);
        assertTrue(layout.animateChildToPosition(item, 2, 3, 0, 0, true, true));
        assertTrue(layout.isOccupied(2, 3));
        assertFalse(layout.isOccupied(0, 0));
        assertArrayEquals(new int[]{2, 3}, new int[]{info.cellX, info.cellY});
        assertSame(item, layout.getChildAt(2, 3));
    }
}
