/*
 * Runs the full launcher under Robolectric, in touch mode and with the device app set installed,
 * and edits its home screen the way a finger would. pickUpAndMove presses a view, long-clicks it
 * to start the drag controller, then sends five moves through the drag layer; drag and dropOnBar
 * add the hold and the release. Every event shares downTime and advances the shadow clock by 100
 * ms, and settle between steps lets animations and posted work finish. Results are read from the
 * pages' cells, the folder contents and the favorites rows, and start() builds a new activity to
 * check that changes persist.
 */
package com.teltenia.launcher;

import static com.teltenia.launcher.HomeTestSupport.find;
import static com.teltenia.launcher.HomeTestSupport.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.teltenia.launcher.coom.DeviceApps;
import com.teltenia.launcher.coom.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Editing the home screen by drag and drop: a long press lifts an icon,
 * touches through the drag layer move it, and the release drops it on a cell, another icon, a
 * page, a folder or the drop target bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DragDropTest {
    private Launcher launcher;
    /**
     * Set at each press and shared by every event of that gesture, as MotionEvent.obtain needs the
     * gesture's down time.
     */
    private long downTime;

    @Before
    public void setUp() throws Exception {
        DeviceApps.install(RuntimeEnvironment.getApplication());
        // A finger on the screen puts the window in touch mode, as on a device
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        start();
    }

    private void start() throws Exception {
        // Replaces the field, so later page and view lookups go through the new activity.
        launcher = HomeTestSupport.start().get();
    }

    /** The centre of a view in the drag layer, moved by (dx, dy). */
    private int[] centerOf(View view, int dx, int dy) {
        int[] loc = new int[2];
        // loc receives the view's top-left in drag-layer coordinates; e.g. a view at (100, 200)
        // sized 80 by 90 with dy = -40 gives (140, 205).
        launcher.getDragLayer().getLocationInDragLayer(view, loc);
        return new int[]{loc[0] + view.getWidth() / 2 + dx, loc[1] + view.getHeight() / 2 + dy};
    }

    /** The centre of a cell of a page, in the drag layer. */
    private int[] cellCenter(CellLayout layout, int cellX, int cellY) {
        Rect rect = new Rect();
        // The rect for a 1 by 1 span is relative to the page, so the page's own position in the
        // drag layer is added below.
        layout.cellToRect(cellX, cellY, 1, 1, rect);
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(layout, loc);
        return new int[]{loc[0] + rect.centerX(), loc[1] + rect.centerY()};
    }

    private void touch(int action, int[] at) {
        // A finger moves at a hand's pace, not as a fling
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        // The event time comes from the shadow clock just advanced, while the down time stays that
        // of the press.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        launcher.getDragLayer().dispatchTouchEvent(event);
    }

    /** Presses the view, holds it until it lifts, and moves it in steps to the point. */
    private void pickUpAndMove(View view, int[] to) {
        int[] from = centerOf(view, 0, 0);
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, from);
        // The drag starts from the long click, not from the touch stream; the two asserts stop the
        // test here if it does not start.
        assertTrue(view.performLongClick());
        assertTrue(launcher.getDragController().isDragging());
        for (int i = 1; i <= 5; i++) {
            // Integer steps of a fifth each; e.g. moving from 100 to 300 gives 140, 180, 220, 260
            // and 300, so the last step lands exactly on the target.
            touch(MotionEvent.ACTION_MOVE, new int[]{from[0] + (to[0] - from[0]) * i / 5, from[1] + (to[1] - from[1]) * i / 5});
        }
    }

    private void drag(View view, int[] to) throws InterruptedException {
        pickUpAndMove(view, to);
        // Held there while the drop target bar shows
        settle();
        touch(MotionEvent.ACTION_UP, to);
        settle();
    }

    /** Lifts the view; once the bar shows, drops it on the bar's button. */
    private void dropOnBar(View view, int buttonId) throws InterruptedException {
        // A short 40 px move up starts the drag without leaving the icon's area, before the bar's
        // visibility is checked.
        pickUpAndMove(view, centerOf(view, 0, -40));
        settle();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.drag_target_bar).getVisibility());
        // The button's centre is read only after settle, once the bar is shown and laid out.
        int[] button = centerOf(launcher.findViewById(buttonId), 0, 0);
        touch(MotionEvent.ACTION_MOVE, button);
        touch(MotionEvent.ACTION_UP, button);
        settle();
    }

    /** The first free cell; the top row's lie partly under the drop target bar while a drag runs. */
    private static int[] freeCell(CellLayout layout) {
        // Searches row by row from the top and throws an AssertionError when the page is full.
        for (int y = 0; y < layout.getCountY(); y++) {
            for (int x = 0; x < layout.getCountX(); x++) {
                if (!layout.isOccupied(x, y)) {
                    return new int[]{x, y};
                }
            }
        }
        throw new AssertionError("no free cell");
    }

    private CellLayout page(int index) {
        // The workspace's children are its pages, in page order.
        return (CellLayout) launcher.getWorkspace().getChildAt(index);
    }

    /** The cell stored in the item's favorites row. */
    private int[] storedCell(Object item) {
        // Queries the favorites row for the item's id; try-with-resources closes the cursor, and
        // moveToFirst assumes the row exists.
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.getFavoritesUri(((ItemInfo) item).id, false), null, null, null, null)) {
            c.moveToFirst();
            return new int[]{c.getInt(c.getColumnIndex("cellX")), c.getInt(c.getColumnIndex("cellY"))};
        }
    }

    // An icon dragged to an empty cell, and another to the next page, end there and are
    // there again after a restart; one dropped at the edge of an occupied cell pushes that icon
    // aside.
    @Test
    public void iconsMoveToCellsAndPagesAndStayAfterARestart() throws Exception {
        int[] free = freeCell(page(0));
        drag(find(launcher.getWorkspace(), "Gallery"), cellCenter(page(0), free[0], free[1]));
        assertEquals("Gallery", ((ShortcutInfo) page(0).getChildAt(free[0], free[1]).getTag()).title.toString());

        // Held at the right side, the drag turns the page
        View settings = find(launcher.getWorkspace(), "Settings");
        // x is 5 px inside the drag layer's right edge and y is on row 1 of page 0, so the drag
        // stays below the bar while it is held at the side.
        pickUpAndMove(settings, new int[]{launcher.getDragLayer().getWidth() - 5, cellCenter(page(0), 0, 1)[1]});
        // One second of looper time covers the side-hold delay; getNextPage = 1 then shows that a
        // turn to the second page was asked for.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, launcher.getWorkspace().getNextPage());
        // Sixty frames of 16 ms finish the workspace scroll, so page 1's cell centres match where
        // the page shows before the move.
        for (int i = 0; i < 60; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            launcher.getWorkspace().computeScroll();
        }
        int[] target = cellCenter(page(1), 1, 1);
        touch(MotionEvent.ACTION_MOVE, target);
        touch(MotionEvent.ACTION_UP, target);
        settle();
        assertSame(settings, page(1).getChildAt(1, 1));
        // Returns to page 0 for the next drag, which reads positions on that page.
        launcher.getWorkspace().setCurrentPage(0);

        View calendar = find(launcher.getWorkspace(), "Calendar");
        int calendarX = ((ItemInfo) calendar.getTag()).cellX;
        int calendarY = ((ItemInfo) calendar.getTag()).cellY;
        int[] edge = cellCenter(page(0), calendarX, calendarY);
        // The drop point is two fifths of a cell width left of Calendar's centre, near its edge
        // and not its middle; a drop on the middle makes a folder instead.
        drag(find(launcher.getWorkspace(), "Email"), new int[]{edge[0] - page(0).getCellWidth() * 2 / 5, edge[1]});
        assertEquals("Email", ((ShortcutInfo) page(0).getChildAt(calendarX, calendarY).getTag()).title.toString());
        // Read after the drop: Calendar's ItemInfo now holds the cell it was pushed to.
        ItemInfo pushed = (ItemInfo) calendar.getTag();
        assertTrue(pushed.cellX != calendarX || pushed.cellY != calendarY);

        // A new activity loads the items from storage, so the three checks that follow test
        // persistence.
        start();
        assertEquals("Gallery", ((ShortcutInfo) page(0).getChildAt(free[0], free[1]).getTag()).title.toString());
        assertEquals("Settings", ((ShortcutInfo) page(1).getChildAt(1, 1).getTag()).title.toString());
        assertEquals("Calendar", ((ShortcutInfo) page(0).getChildAt(pushed.cellX, pushed.cellY).getTag()).title.toString());
    }

    // An icon dropped on the middle of another makes a folder of the two, one dropped on a
    // folder joins it.
    @Test
    public void droppingOnAnIconMakesAFolderAndOnAFolderJoinsIt() throws Exception {
        View calendar = find(launcher.getWorkspace(), "Calendar");
        int x = ((ItemInfo) calendar.getTag()).cellX;
        int y = ((ItemInfo) calendar.getTag()).cellY;
        drag(find(launcher.getWorkspace(), "Gallery"), centerOf(calendar, 0, 0));
        // The folder takes Calendar's cell, and Gallery is no longer a direct child of page 0.
        View folder = page(0).getChildAt(x, y);
        assertTrue(folder instanceof FolderIcon);
        assertEquals(2, ((FolderInfo) folder.getTag()).contents.size());
        assertNull(find(page(0), "Gallery"));

        // The folder view is still on page 0, so dropping Email on its centre adds a third item;
        // the count holds after the restart too.
        drag(find(launcher.getWorkspace(), "Email"), centerOf(folder, 0, 0));
        assertEquals(3, ((FolderInfo) folder.getTag()).contents.size());
        start();
        assertEquals(3, ((FolderInfo) page(0).getChildAt(x, y).getTag()).contents.size());
    }

    // On the drop target bar, Remove deletes the icon (and its row), Uninstall starts the
    // system's uninstaller for its package and the icon goes back.
    @Test
    public void dropTargetBarRemovesAndUninstalls() throws Exception {
        View gallery = find(launcher.getWorkspace(), "Gallery");
        // The button with id info_target_text is the one that starts the ACTION_DELETE intent, as
        // the asserts show; the icon stays visible.
        dropOnBar(gallery, R.id.info_target_text);
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.android.gallery3d", uninstall.getDataString());
        assertEquals(View.VISIBLE, gallery.getVisibility());

        dropOnBar(gallery, R.id.delete_target_text);
        // One second of looper time lets the removal finish before the workspace is searched.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(find(launcher.getWorkspace(), "Gallery"));
        start();
        assertNull(find(launcher.getWorkspace(), "Gallery"));
    }

    // An app dragged out of an open folder lands on the desktop; one released with no
    // target goes back into the folder.
    @Test
    public void appsDragOutOfAFolderOrBackIntoIt() throws Exception {
        // The test relies on cell (2, 2) of page 0 holding a folder; the cast fails otherwise.
        FolderIcon folderIcon = (FolderIcon) page(0).getChildAt(2, 2);
        FolderInfo info = (FolderInfo) folderIcon.getTag();
        folderIcon.performClick();
        settle();
        Folder folder = launcher.getWorkspace().getOpenFolder();
        assertNotNull(folder);
        String title = ((ShortcutInfo) info.contents.get(0)).title.toString();
        int[] free = freeCell(page(0));
        drag(find(folder, title), cellCenter(page(0), free[0], free[1]));
        // Looper time and settle let the folder finish updating after the item leaves it, so one
        // of its three items has gone and two remain.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        settle();
        assertEquals(title, ((ShortcutInfo) page(0).getChildAt(free[0], free[1]).getTag()).title.toString());
        assertEquals(2, info.contents.size());

        // The folder is opened again and looked up afresh before the second drag.
        folderIcon.performClick();
        settle();
        folder = launcher.getWorkspace().getOpenFolder();
        String other = ((ShortcutInfo) info.contents.get(0)).title.toString();
        pickUpAndMove(find(folder, other), centerOf(folder, 0, 0));
        // Cancelling instead of lifting means no drop target takes the item, so it returns to the
        // folder.
        launcher.getDragController().cancelDrag();
        settle();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, info.contents.size());
        assertEquals(View.VISIBLE, find(folder, other).getVisibility());
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) find(folder, other).getLayoutParams();
        // The view's cell in the folder layout must match the cell stored in its favorites row.
        assertArrayEquals(new int[]{lp.cellX, lp.cellY}, storedCell(find(folder, other).getTag()));
    }

    // An app held on another's place in the open folder takes it, on screen and in the
    // stored cells; after one goes out to the desktop and another comes in, each has its own cell.
    @Test
    public void appHeldOnAnothersPlaceInAFolderTakesIt() throws Exception {
        FolderIcon folderIcon = (FolderIcon) page(0).getChildAt(2, 2);
        folderIcon.performClick();
        settle();
        Folder folder = launcher.getWorkspace().getOpenFolder();
        // A copy of the order taken before the reorder, so views keeps each item's original
        // position.
        ArrayList<View> views = new ArrayList<View>(folder.getItemsInReadingOrder());
        int[] first = centerOf(views.get(0), 0, 0);
        pickUpAndMove(views.get(2), first);
        // The folder's reorder waits 250 ms on the wall clock
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        touch(MotionEvent.ACTION_UP, first);
        settle();
        // The third item takes the first place and the other two each shift one place on.
        assertEquals(Arrays.asList(views.get(2), views.get(0), views.get(1)), folder.getItemsInReadingOrder());

        int[] free = freeCell(page(0));
        // views.get(0), the originally first item, goes out to the desktop, and Email then joins
        // through the folder icon.
        drag(views.get(0), cellCenter(page(0), free[0], free[1]));
        drag(find(launcher.getWorkspace(), "Email"), centerOf(folderIcon, 0, 0));
        ArrayList<View> shown = new ArrayList<View>(folder.getItemsInReadingOrder());
        assertEquals(3, shown.size());
        for (int i = 0; i < shown.size(); i++) {
            // The stored cells run (0,0), (1,0), (2,0) in reading order, so no two items share a
            // cell.
            assertArrayEquals(new int[]{i, 0}, storedCell(shown.get(i).getTag()));
        }
    }
}
