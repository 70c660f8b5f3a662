/*
 * Tracks in occupied which cells its items cover, keeps that record in step on add, remove, resize
 * and reorder, and converts between cells and pixels using cellWidth, cellHeight, the gaps and the
 * padding. All items live in the single CellLayoutChild container, so the overridden remove, cache
 * and measure calls act on it rather than on this view. Drag feedback (drop outlines, folder rings
 * and an icon glow) is drawn in onDraw, under the items. onMeasure either fits the cells to the
 * offered space or, after setCellDimensions, keeps their size, and passes the result to the
 * container before measuring it.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page of the grid: countX by countY cells, each cellWidth by cellHeight with cellOffsetX /
 * cellOffsetY between them, inside the padding. The items stand in a CellLayoutChild and each
 * takes the cells its LayoutParams name; occupied records which cells are taken.
 */
public class CellLayout extends ViewGroup {
    /**
     * Cell size in pixels; onMeasure recomputes it from the offered space unless setCellDimensions
     * fixed it, so it is 0 before the first measure.
     */
    protected int cellWidth;
    protected int cellHeight;
    /** Gap between two columns. */
    protected int cellOffsetX;
    /** Gap between two rows. */
    protected int cellOffsetY;
    /**
     * Columns and rows; occupied is indexed [column][row] and sized by these two counts.
     */
    protected int countX;
    protected int countY;
    /**
     * True where some item's cells lie; setGridSize rebuilds it from the items, and add, remove,
     * resize and reorder keep it in step.
     */
    protected boolean[][] occupied;
    protected boolean[][] tmpOccupied;
    /**
     * Keyed by the moving item's params, so a new move of the same item finds the running one and
     * cancels it.
     */
    protected final HashMap<LayoutParams, Animator> reorderAnimators = new HashMap<>();
    protected final ArrayList<View> reorderViews = new ArrayList<>();
    /** Id of the screen this page shows. */
    long screenId = -1;
    final int[] tmpPoint = new int[2];
    /** Size set by setFixedSize, -1 when the measure spec decides. */
    private int fixedWidth = -1;
    private int fixedHeight = -1;
    /**
     * Set by onDragEnter; onDragExit clears the highlight only while this is set.
     */
    private boolean dragging;
    /**
     * Drawn in onDraw in the order added; the same ring may be listed more than once.
     */
    private final ArrayList<FolderRing> folderRings = new ArrayList<>();
    /** Set by setCellDimensions: the cells keep that size instead of dividing the space. */
    private boolean fixedCellSize;
    private boolean isHotseat;
    /**
     * The last alpha passed to setBackgroundAlpha, 0 at first, so an early setBackgroundAlpha(0)
     * changes nothing.
     */
    private float backgroundAlpha;
    /**
     * The only direct child: all items are its children, which is why the parent checks compare
     * against it.
     */
    private final CellLayoutChild shortcutsAndWidgets;
    private final Rect tmpRect = new Rect();
    /** The pressed or focused icon whose glow is drawn under it. */
    private View highlightedIcon;
    /** How far, in pixels, an item nudged aside by a reorder leans away from the dragged one. */
    float reorderMagnitude;
    /** The content's scroll, stepped towards its target by ScrollStepRunnable. */
    float scrollOffset;
    /** The drop outlines, each fading in or out over its own rect. */
    final float[] outlineAlphas = new float[4];
    final Rect[] outlineRects = new Rect[outlineAlphas.length];
    /** The scale the children stand at when no reorder nudges them. */
    float childrenScale = 1f;
    /** The outline bitmap of the dragged item, and the outline slot showing it (-1 for none). */
    private Bitmap dragOutline;
    private int dragOutlineCurrent = -1;
    /**
     * Its alpha is set before each outline is drawn.
     */
    private final Paint outlinePaint = new Paint();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default, and the outlines, rings and glow depend on it.
        setWillNotDraw(false);
        // Children are not clipped at the padding edge.
        setClipToPadding(false);
        shortcutsAndWidgets = new CellLayoutChild(context);
        addView(shortcutsAndWidgets);
        // A default 4 by 4 grid until the caller sets the real size; the call also allocates
        // occupied.
        setGridSize(4, 4);
        // An eighth of a 48dp icon.
        reorderMagnitude = 6 * context.getResources().getDisplayMetrics().density;
        // Every slot gets a Rect, so visualizeDropLocation can set one without a null check.
        for (int i = 0; i < outlineRects.length; i++) {
            outlineRects[i] = new Rect();
        }
    }

    /** Resizes the grid; the occupied cells are cleared and marked again from the children. */
    public void setGridSize(int x, int y) {
        // The new arrays drop every old mark; a child reaching past the new edge is marked only in
        // the cells that still exist.
        countX = x;
        countY = y;
        occupied = new boolean[x][y];
        tmpOccupied = new boolean[x][y];
        int count = shortcutsAndWidgets.getChildCount();
        for (int i = 0; i < count; i++) {
            markCellsForView(shortcutsAndWidgets.getChildAt(i), occupied);
        }
        // The container gets the new counts along with the current cell size and gaps.
        shortcutsAndWidgets.setCellDimensions(cellOffsetX, cellOffsetY, cellWidth, cellHeight, countX, countY);
        requestLayout();
    }

    /** Fixes the cell size; without it the cells share the layout's space evenly. */
    public void setCellDimensions(int width, int height) {
        // Nothing here turns fixedCellSize off again, so from now on onMeasure keeps these sizes.
        fixedCellSize = true;
        cellWidth = width;
        cellHeight = height;
        shortcutsAndWidgets.setCellDimensions(cellOffsetX, cellOffsetY, cellWidth, cellHeight, countX, countY);
        requestLayout();
    }

    /**
     * The gaps enter onMeasure's cell size and every cell-to-pixel conversion, so a new gap moves
     * every item.
     */
    public void setGap(int widthGap, int heightGap) {
        cellOffsetX = widthGap;
        cellOffsetY = heightGap;
        shortcutsAndWidgets.setCellDimensions(cellOffsetX, cellOffsetY, cellWidth, cellHeight, countX, countY);
        requestLayout();
    }

    /** Makes the layout measure at this size whatever its parent offers. */
    public void setFixedSize(int width, int height) {
        // onMeasure uses this only when both values are 0 or more, while getMaxHeight reads
        // fixedHeight on its own.
        fixedWidth = width;
        fixedHeight = height;
        requestLayout();
    }

    public void setIsHotseat(boolean isHotseat) {
        this.isHotseat = isHotseat;
    }

    public void setInvertIfRtl(boolean invert) {
        shortcutsAndWidgets.setInvertIfRtl(invert);
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getWidthGap() {
        return cellOffsetX;
    }

    public int getHeightGap() {
        return cellOffsetY;
    }

    public CellLayoutChild getShortcutsAndWidgets() {
        return shortcutsAndWidgets;
    }

    /**
     * The same container as getShortcutsAndWidgets.
     */
    public CellLayoutChild getChildContainer() {
        return shortcutsAndWidgets;
    }

    /** The item covering cell (x, y), or null. */
    public View getChildAt(int x, int y) {
        // Unlike ViewGroup.getChildAt(int), which on this view returns the container at index 0,
        // this looks up an item by cell.
        return shortcutsAndWidgets.getChildAt(x, y);
    }

    /** Width the grid needs with its cells and gaps, padding included. */
    public int getDesiredWidth() {
        // Example: 4 columns of 100 px, gaps of 10 and padding of 8 on each side give 16 + 400 +
        // 30 = 446. The max keeps an empty grid from subtracting a gap.
        return getPaddingLeft() + getPaddingRight() + countX * cellWidth + Math.max(countX - 1, 0) * cellOffsetX;
    }

    /** The height the grid may take: its fixed height when one is set, else what it needs. */
    public int getMaxHeight() {
        return fixedHeight >= 0 ? fixedHeight : getDesiredHeight();
    }

    /** A drag came over the layout. */
    public void onDragEnter() {
        dragging = true;
    }

    /** The drag left the layout: the icon it highlighted loses the highlight. */
    public void onDragExit() {
        if (dragging) {
            dragging = false;
            setHighlightedIcon(null);
        }
    }

    /**
     * The row counterpart of getDesiredWidth; onMeasure uses it when the height is not EXACTLY.
     */
    public int getDesiredHeight() {
        return getPaddingTop() + getPaddingBottom() + countY * cellHeight + Math.max(countY - 1, 0) * cellOffsetY;
    }

    /**
     * Adds an item at the cells its params name. Returns false, adding nothing, when they lie
     * outside the grid.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // Example: cellX 3 with spanX 2 on 4 columns ends at 5 > 4 and is refused. Free cells are
        // not checked, so two items may be placed over the same cells.
        if (params.cellX < 0 || params.cellY < 0 || params.spanX < 1 || params.spanY < 1
                || params.cellX + params.spanX > countX || params.cellY + params.spanY > countY) {
            return false;
        }
        // A view that was scaled elsewhere shows at full size here.
        child.setScaleX(1f);
        child.setScaleY(1f);
        // -1 keeps the view's own id.
        if (childId != -1) {
            child.setId(childId);
        }
        shortcutsAndWidgets.addView(child, index, params);
        // Without markCells the cells stay free until the caller marks them, as addWidgetView
        // does.
        if (markCells) {
            markCellsAsOccupiedForView(child);
        }
        return true;
    }

    /**
     * Clears the items and their marks but keeps the container, which the ViewGroup version would
     * remove.
     */
    @Override
    public void removeAllViews() {
        clearOccupiedCells();
        shortcutsAndWidgets.removeAllViews();
    }

    @Override
    public void removeAllViewsInLayout() {
        // With no items, nothing is cleared or laid out.
        if (shortcutsAndWidgets.getChildCount() > 0) {
            clearOccupiedCells();
            shortcutsAndWidgets.removeAllViewsInLayout();
        }
    }

    @Override
    public void removeView(View view) {
        // Cells are freed first: unmarking checks that the view is still in the container, so
        // after removal it would do nothing and the cells would stay taken.
        markCellsAsUnoccupiedForView(view);
        shortcutsAndWidgets.removeView(view);
    }

    private void clearOccupiedCells() {
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                occupied[x][y] = false;
            }
        }
    }

    public void markCellsAsOccupiedForView(View view) {
        // Views outside the container are ignored, so call this after adding the view.
        if (view == null || view.getParent() != shortcutsAndWidgets) {
            return;
        }
        markCellsForView(view, occupied);
    }

    /** Takes the cells of a widget that a resize frame now holds. */
    public void addWidgetView(View widget) {
        markCellsAsOccupiedForView(widget);
    }

    /**
     * Frees every cell named by the view's params, including any cell another item shares.
     */
    public void markCellsAsUnoccupiedForView(View view) {
        if (view == null || view.getParent() != shortcutsAndWidgets) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForRegion(lp.cellX, lp.cellY, lp.spanX, lp.spanY, occupied, false);
    }

    /** Marks the cells the view's params name as taken in the given grid. */
    void markCellsForView(View view, boolean[][] grid) {
        if (view == null || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCellsForRegion(lp.cellX, lp.cellY, lp.spanX, lp.spanY, grid, true);
    }

    private void markCellsForRegion(int cellX, int cellY, int spanX, int spanY, boolean[][] grid, boolean value) {
        // A negative origin marks nothing, and spans past the right or bottom edge are clipped.
        // Example: cellX 3 with spanX 2 on 4 columns marks only column 3.
        if (cellX < 0 || cellY < 0) {
            return;
        }
        for (int x = cellX; x < cellX + spanX && x < countX; x++) {
            for (int y = cellY; y < cellY + spanY && y < countY; y++) {
                grid[x][y] = value;
            }
        }
    }

    /**
     * Whether view (a widget being resized) could take spanX by spanY cells from cellX, cellY: the
     * cells lie in the grid and only view holds any of them. With commit the view takes them.
     */
    public boolean isRegionAvailable(int cellX, int cellY, int spanX, int spanY, View view, int[] direction,
            boolean commit) {
        // A region outside the grid fails before occupied is touched.
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        // The view's own cells are freed for the test and taken back afterwards, so the region may
        // overlap the view's current place.
        markCellsAsUnoccupiedForView(view);
        boolean vacant = isRegionVacant(cellX, cellY, spanX, spanY, occupied);
        markCellsAsOccupiedForView(view);
        if (vacant && commit && view.getTag() instanceof ItemInfo) {
            // The resize is kept: the view takes the region's cells and its item is stored with them
            ItemInfo item = (ItemInfo) view.getTag();
            // Frees the cells the ItemInfo records, which are where the view stood before this
            // resize; the new params are marked after.
            markCellsForRegion(item.cellX, item.cellY, item.spanX, item.spanY, occupied, false);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.spanX = spanX;
            lp.spanY = spanY;
            markCellsAsOccupiedForView(view);
            // Saved with the new cell and span, under the item's own container and screen.
            LauncherModel.modifyItemInDatabase(getContext(), item, item.container, item.screenId, cellX, cellY, spanX, spanY);
        }
        return vacant;
    }

    /**
     * Only upper bounds are checked: cells past the grid read as free, and a negative x or y
     * throws.
     */
    public boolean isOccupied(int x, int y) {
        return x < countX && y < countY && occupied[x][y];
    }

    /**
     * Finds the first free area of spanX by spanY cells, row by row from the top left; cellXY (if
     * not null) receives its top-left cell.
     */
    public boolean findCellForSpan(int[] cellXY, int spanX, int spanY) {
        return findVacantCell(cellXY, spanX, spanY, countX, countY, occupied);
    }

    public boolean getVacantCell(int[] vacant, int spanX, int spanY) {
        // The same search as findCellForSpan.
        return findVacantCell(vacant, spanX, spanY, countX, countY, occupied);
    }

    /**
     * Looks for spanX by spanY free cells in a grid of xCount by yCount, row by row. vacant (if not
     * null) receives the top-left cell of the first one found.
     */
    static boolean findVacantCell(int[] vacant, int spanX, int spanY, int xCount, int yCount, boolean[][] occupied) {
        // A span larger than the grid skips the loops and returns false. Rows are tried top to
        // bottom, and columns left to right within each row. Example: a 2 by 2 span on a 4 by 4
        // grid tries origins with x and y from 0 to 2.
        for (int y = 0; y + spanY <= yCount; y++) {
            for (int x = 0; x + spanX <= xCount; x++) {
                if (isRegionVacant(x, y, spanX, spanY, occupied)) {
                    if (vacant != null) {
                        vacant[0] = x;
                        vacant[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isRegionVacant(int cellX, int cellY, int spanX, int spanY, boolean[][] occupied) {
        // No bounds checks here: callers keep the region inside the grid.
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The free area of spanX by spanY cells whose centre lies nearest to the pixel (pixelX,
     * pixelY); result gets -1, -1 when the grid has none.
     */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        // Distance runs from each region's centre to the pixel. A tie keeps the first region
        // found, the topmost and then the leftmost, since only a strictly smaller distance
        // replaces the best.
        int[] best = result != null ? result : new int[2];
        best[0] = -1;
        best[1] = -1;
        double bestDistance = Double.MAX_VALUE;
        int[] center = new int[2];
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (!isRegionVacant(x, y, spanX, spanY, occupied)) {
                    continue;
                }
                regionToCenterPoint(x, y, spanX, spanY, center);
                double distance = Math.hypot(center[0] - pixelX, center[1] - pixelY);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best[0] = x;
                    best[1] = y;
                }
            }
        }
        return best;
    }

    /**
     * Sets the item's span to the cells its minimum size needs (a widget's minWidth and
     * minHeight), at most the whole grid.
     */
    public void calculateSpans(ItemInfo info) {
        if (info.minWidth > 0) {
            // Rounds (minWidth + gap) / (cell + gap) up, since n cells span n cell widths plus n -
            // 1 gaps. Example: with cells of 100 and a gap of 10, minWidth 210 needs 2 cells and
            // 220 needs 3. The max(1, ...) avoids a zero divisor before the first measure.
            int spanX = (info.minWidth + cellOffsetX + Math.max(1, cellWidth + cellOffsetX) - 1) / Math.max(1, cellWidth + cellOffsetX);
            info.spanX = Math.max(1, Math.min(spanX, countX));
        }
        if (info.minHeight > 0) {
            int spanY = (info.minHeight + cellOffsetY + Math.max(1, cellHeight + cellOffsetY) - 1) / Math.max(1, cellHeight + cellOffsetY);
            info.spanY = Math.max(1, Math.min(spanY, countY));
        }
    }

    /**
     * Moves an item to cell (cellX, cellY), sliding it there over duration ms after delay. When
     * permanent the item's cell (and its ItemInfo's) changes, else it only shows there; with
     * adjustOccupied the occupied cells follow. False when the view is not an item here.
     */
    public boolean animateChildToPosition(View child, int cellX, int cellY, int duration, int delay,
            boolean permanent, boolean adjustOccupied) {
        if (child == null || child.getParent() != shortcutsAndWidgets) {
            return false;
        }
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // A move already running for this item is cancelled so that two animators never drive the
        // same params.
        Animator running = reorderAnimators.remove(lp);
        if (running != null) {
            running.cancel();
        }
        int oldX = lp.x;
        int oldY = lp.y;
        // Only the origin moves; the span stays the item's own.
        if (adjustOccupied) {
            markCellsForRegion(lp.cellX, lp.cellY, lp.spanX, lp.spanY, occupied, false);
            markCellsForRegion(cellX, cellY, lp.spanX, lp.spanY, occupied, true);
        }
        lp.isLockedToGrid = true;
        if (permanent) {
            lp.cellX = cellX;
            lp.cellY = cellY;
            if (child.getTag() instanceof ItemInfo) {
                ((ItemInfo) child.getTag()).cellX = cellX;
                ((ItemInfo) child.getTag()).cellY = cellY;
            }
        } else {
            // The item's real cell is kept; revertTempState later reads these values to send the
            // item back.
            lp.tmpCellX = cellX;
            lp.tmpCellY = cellY;
            lp.useTmpCoords = true;
        }
        // The x and y left in lp after measuring are taken as the target; they are then reset so
        // the animation starts from the old place.
        shortcutsAndWidgets.measureChild(child);
        int newX = lp.x;
        int newY = lp.y;
        lp.x = oldX;
        lp.y = oldY;
        // Unlocked so that later layouts leave x and y to the animation.
        lp.isLockedToGrid = false;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        reorderAnimators.put(lp, animator);
        animator.addUpdateListener(new CellMoveListener(this, lp, oldX, newX, oldY, newY, child));
        animator.addListener(new HotseatAnimListener(this, lp, child));
        animator.start();
        return true;
    }

    /** Top-left pixel of the cell (cellX, cellY), relative to this layout. */
    public void cellToPoint(int cellX, int cellY, int[] result) {
        // Example: with padding 8, cells 100 wide and a gap of 10, cellX 2 starts at 8 + 220 =
        // 228.
        result[0] = getPaddingLeft() + cellX * (cellWidth + cellOffsetX);
        result[1] = getPaddingTop() + cellY * (cellHeight + cellOffsetY);
    }

    /** Centre pixel of the area of spanX by spanY cells at (cellX, cellY). */
    void regionToCenterPoint(int cellX, int cellY, int spanX, int spanY, int[] result) {
        cellToPoint(cellX, cellY, result);
        // Adds half the region's size: a span of 2 cells of 100 px with a gap of 10 adds 105.
        result[0] += (spanX * cellWidth + (spanX - 1) * cellOffsetX) / 2;
        result[1] += (spanY * cellHeight + (spanY - 1) * cellOffsetY) / 2;
    }

    /** The pixel rectangle of spanX by spanY cells at (cellX, cellY). */
    public void cellToRect(int cellX, int cellY, int spanX, int spanY, Rect result) {
        int[] point = new int[2];
        cellToPoint(cellX, cellY, point);
        result.set(point[0], point[1], point[0] + spanX * cellWidth + (spanX - 1) * cellOffsetX,
                point[1] + spanY * cellHeight + (spanY - 1) * cellOffsetY);
    }

    /** The cell under the pixel (x, y), clamped to the grid. */
    public void pointToCell(int x, int y, int[] result) {
        // A gap counts with the cell before it. Java division truncates toward zero, and the clamp
        // then brings points in the padding or past the edge to the nearest cell. Example: x 230
        // with padding 8 gives 222 / 110 = column 2.
        result[0] = (x - getPaddingLeft()) / Math.max(1, cellWidth + cellOffsetX);
        result[1] = (y - getPaddingTop()) / Math.max(1, cellHeight + cellOffsetY);
        result[0] = Math.max(0, Math.min(result[0], countX - 1));
        result[1] = Math.max(0, Math.min(result[1], countY - 1));
    }

    /**
     * On each touch down the tag says what was touched: the item view and its cells, or the empty
     * cell under the finger.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns false, so the touch still reaches the items; only the tag is set.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            setTagToCellInfoForPoint((int) ev.getX(), (int) ev.getY());
        }
        return false;
    }

    private void setTagToCellInfoForPoint(int touchX, int touchY) {
        ItemTag tag = new ItemTag();
        tag.screenId = screenId;
        // The scroll is added so the point is in content coordinates.
        int x = touchX + getScrollX();
        int y = touchY + getScrollY();
        int count = shortcutsAndWidgets.getChildCount();
        // Scans from last to first, so the item drawn on top wins where two overlap; an invisible
        // item still counts while it runs an animation.
        for (int i = count - 1; i >= 0; i--) {
            View child = shortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == VISIBLE || child.getAnimation() != null) {
                child.getHitRect(tmpRect);
                // Hit rects are relative to the container, so they are shifted by the container's
                // position.
                tmpRect.offset(shortcutsAndWidgets.getLeft(), shortcutsAndWidgets.getTop());
                if (tmpRect.contains(x, y)) {
                    tag.view = child;
                    // The cells come from the params' real cell, not from a temporary reorder
                    // cell.
                    tag.cellX = lp.cellX;
                    tag.cellY = lp.cellY;
                    tag.spanX = lp.spanX;
                    tag.spanY = lp.spanY;
                    break;
                }
            }
        }
        if (tag.view == null) {
            // An empty spot reports the 1 by 1 cell under the point, with no view.
            int[] cell = new int[2];
            pointToCell(x, y, cell);
            tag.cellX = cell[0];
            tag.cellY = cell[1];
            tag.spanX = 1;
            tag.spanY = 1;
        }
        setTag(tag);
    }

    /** Shows the glow of the icon (a HighlightSource) under it; null hides it. */
    public void setHighlightedIcon(View icon) {
        View old = highlightedIcon;
        highlightedIcon = icon;
        // The old icon's area is redrawn too, so its glow disappears.
        if (old != null) {
            invalidateIconArea(old);
        }
        if (icon != null) {
            invalidateIconArea(icon);
        }
    }

    private void invalidateIconArea(View icon) {
        // The dirty area grows by the glow margin on every side: a 100 by 120 icon with margin 4
        // redraws 108 by 128.
        int margin = icon instanceof HighlightSource ? ((HighlightSource) icon).getShadowMargin() : 0;
        int left = shortcutsAndWidgets.getLeft() + icon.getLeft() - margin;
        int top = shortcutsAndWidgets.getTop() + icon.getTop() - margin;
        invalidate(left, top, left + icon.getWidth() + 2 * margin, top + icon.getHeight() + 2 * margin);
    }

    /** A ring drawn over a cell while an item held there would make a folder with the cell's item. */
    public interface FolderRing {
        void drawRing(Canvas canvas, CellLayout layout);
    }

    public void showFolderAccept(FolderRing ring) {
        // Each call adds the ring once more; hideFolderAccept removes only one occurrence.
        folderRings.add(ring);
        invalidate();
    }

    public void hideFolderAccept(FolderRing ring) {
        folderRings.remove(ring);
        invalidate();
    }

    /**
     * The drop place for a spanX by spanY item dragged to the pixel (pixelX, pixelY): the nearest
     * free area, the dragged view's own cells counted free. resultSpan gets the span; result gets
     * -1, -1 when nothing fits.
     */
    public int[] performReorder(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
            View dragView, int[] result, int[] resultSpan, int mode) {
        // The dragged item's cells are freed only for the search and taken back afterwards, so
        // occupied ends unchanged; a null dragView marks nothing.
        markCellsAsUnoccupiedForView(dragView);
        result = findNearestArea(pixelX, pixelY, spanX, spanY, result);
        // The minimum span is tried only when the full span found no place and differs from it.
        if (result[0] < 0 && (minSpanX != spanX || minSpanY != spanY)) {
            spanX = minSpanX;
            spanY = minSpanY;
            result = findNearestArea(pixelX, pixelY, spanX, spanY, result);
        }
        markCellsAsOccupiedForView(dragView);
        if (resultSpan != null) {
            resultSpan[0] = spanX;
            resultSpan[1] = spanY;
        }
        return result;
    }

    /** Slides the items a reorder showed elsewhere back to their own cells. */
    public void revertTempState() {
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            View child = shortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.useTmpCoords && (lp.tmpCellX != lp.cellX || lp.tmpCellY != lp.cellY)) {
                // Not permanent and without occupied changes, because the real cell never left
                // occupied.
                animateChildToPosition(child, lp.cellX, lp.cellY, 150, 0, false, false);
            }
            // Cleared after the move starts, since animateChildToPosition switched it on again.
            lp.useTmpCoords = false;
        }
    }

    /** Shows the dragged item's outline over the cells it would drop into. */
    public void visualizeDropLocation(View v, Bitmap outline, int originX, int originY, int cellX, int cellY,
            int spanX, int spanY, boolean resize, Point dragOffset, Rect dragRegion) {
        dragOutline = outline;
        // The outline slots form a ring of four: the next drop area takes the slot after the
        // current one, starting at 0 on the first call and wrapping from 3 back to 0.
        int previous = dragOutlineCurrent;
        Rect rect = new Rect();
        cellToRect(cellX, cellY, spanX, spanY, rect);
        // The same rect with no resize keeps the current outline as it is.
        if (previous >= 0 && outlineRects[previous].equals(rect) && !resize) {
            return;
        }
        if (previous >= 0) {
            outlineAlphas[previous] = 0f;
        }
        dragOutlineCurrent = (previous + 1) % outlineRects.length;
        outlineRects[dragOutlineCurrent].set(rect);
        // Shown at full alpha straight away, while the previous slot drops to 0.
        outlineAlphas[dragOutlineCurrent] = 1f;
        invalidate();
    }

    /** Hides every drop outline. */
    public void clearDragOutlines() {
        // Setting -1 makes the next visualizeDropLocation start again at slot 0.
        for (int i = 0; i < outlineAlphas.length; i++) {
            outlineAlphas[i] = 0f;
        }
        dragOutlineCurrent = -1;
        invalidate();
    }

    public float getChildrenScale() {
        return childrenScale;
    }

    public void clearFolderAnimation() {
        // Drops every ring, however many times each one was shown.
        folderRings.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the items are drawn, so the rings, the outlines and then the glow all
        // lie under them.
        super.onDraw(canvas);
        for (int i = 0; i < folderRings.size(); i++) {
            folderRings.get(i).drawRing(canvas, this);
        }
        // Nothing is drawn without an outline bitmap, even where alphas are set; each bitmap is
        // stretched to fill its rect.
        for (int i = 0; dragOutline != null && i < outlineRects.length; i++) {
            if (outlineAlphas[i] > 0f) {
                outlinePaint.setAlpha((int) (outlineAlphas[i] * 255));
                canvas.drawBitmap(dragOutline, null, outlineRects[i], outlinePaint);
            }
        }
        // The glow shows only while the icon is still an item of this layout.
        if (highlightedIcon instanceof HighlightSource && highlightedIcon.getParent() == shortcutsAndWidgets) {
            HighlightSource source = (HighlightSource) highlightedIcon;
            Bitmap glow = source.getShadowBitmap();
            if (glow != null) {
                int margin = source.getShadowMargin();
                canvas.drawBitmap(glow, shortcutsAndWidgets.getLeft() + highlightedIcon.getLeft() - margin,
                        shortcutsAndWidgets.getTop() + highlightedIcon.getTop() - margin, null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A fixed size overrides the spec only when both sides are set.
        if (fixedWidth >= 0 && fixedHeight >= 0) {
            widthMode = MeasureSpec.EXACTLY;
            heightMode = MeasureSpec.EXACTLY;
            widthSize = fixedWidth;
            heightSize = fixedHeight;
        }
        int availableWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int availableHeight = heightSize - getPaddingTop() - getPaddingBottom();
        if (!fixedCellSize) {
            // The cells share the space left after the gaps.
            if (countX > 0 && widthMode != MeasureSpec.UNSPECIFIED) {
                // Example: 446 px exactly, with padding of 16 in total, 4 columns and a gap of 10,
                // gives (430 - 30) / 4 = 100. An UNSPECIFIED side keeps the previous cell size.
                cellWidth = Math.max(0, (availableWidth - (countX - 1) * cellOffsetX) / countX);
            }
            if (countY > 0 && heightMode != MeasureSpec.UNSPECIFIED) {
                cellHeight = Math.max(0, (availableHeight - (countY - 1) * cellOffsetY) / countY);
            }
        }
        // Passed on before the container is measured, so its items are placed with the new cell
        // size.
        shortcutsAndWidgets.setCellDimensions(cellOffsetX, cellOffsetY, cellWidth, cellHeight, countX, countY);
        // EXACTLY takes the offered size; otherwise the grid's own size is used, capped below when
        // the mode is AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : getDesiredWidth();
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : getDesiredHeight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // The container is always measured exactly at the space inside the padding, and never at a
        // negative size.
        shortcutsAndWidgets.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    /** The container fills the space inside the padding; the params place the items in it. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        shortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        // Cache and layer settings go to the container, because the items are its children.
        shortcutsAndWidgets.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        shortcutsAndWidgets.setChildrenDrawnWithCacheEnabled(enabled);
    }

    public void setHardwareLayerEnabled(boolean enabled) {
        shortcutsAndWidgets.setChildrenLayersEnabled(enabled);
    }

    public void setBackgroundAlpha(float alpha) {
        // Alpha runs from 0 to 1 and maps to 0 to 255, truncated: 0.5 gives 127.
        if (backgroundAlpha != alpha) {
            backgroundAlpha = alpha;
            if (getBackground() != null) {
                getBackground().setAlpha((int) (alpha * 255));
            }
            invalidate();
        }
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params are replaced through generateLayoutParams(ViewGroup.LayoutParams) when
        // a view is added.
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Converted params start at cell (0, 0) with span 1, because the ViewGroup.LayoutParams
        // constructor chosen here copies only the size.
        return new LayoutParams(p);
    }

    /** An item that has a glow to show while pressed or focused, drawn margin pixels out. */
    public interface HighlightSource {
        Bitmap getShadowBitmap();

        int getShadowMargin();
    }

    /**
     * Where an item stands: its cell (cellX, cellY) and span, a temporary cell while a reorder
     * shows, and the pixel place (x, y, width, height) that setup works out.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * The top-left cell; spans reach right and down from it.
         */
        public int cellX;
        public int cellY;
        public int spanX = 1;
        public int spanY = 1;
        /** The cell the item takes while a reorder is shown, read when useTmpCoords is on. */
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        /** The cell before a reorder. */
        public int oldCellX;
        public int oldCellY;
        /** When off, setup leaves x and y to the animation that moves the item. */
        public boolean isLockedToGrid = true;
        boolean animationFinished;
        /**
         * The pixel position inside the container.
         */
        int x;
        int y;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Only width and height are copied; cells and spans take their defaults.
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            // Copies margins, cell and span; the temporary cells and x, y start over.
            super(source);
            cellX = source.cellX;
            cellY = source.cellY;
            spanX = source.spanX;
            spanY = source.spanY;
        }

        /** Params of a whole page, as a paged view holds its CellLayouts. */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            // MATCH_PARENT is only a starting value: setup replaces width and height while the
            // params are locked to the grid.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        /**
         * Works out the pixel place. With invertHorizontally the columns count from the right, for
         * right-to-left layouts of colCount columns.
         */
        public void setup(int widthGap, int heightGap, int cellWidth, int cellHeight, boolean invertHorizontally, int colCount) {
            // When unlocked nothing changes, so an animation's x and y survive a layout.
            if (isLockedToGrid) {
                int myCellX = useTmpCoords ? tmpCellX : cellX;
                int myCellY = useTmpCoords ? tmpCellY : cellY;
                if (invertHorizontally) {
                    // Example: with 4 columns, cellX 0 and spanX 2 becomes column 2, so the item
                    // keeps its place counted from the right.
                    myCellX = colCount - myCellX - spanX;
                }
                // Margins shrink the box and move it inward, so it stays within its cells.
                // Example: spanX 2, cells of 100, a gap of 10 and no margins give width 210, and
                // column 2 gives x 220.
                width = spanX * cellWidth + (spanX - 1) * widthGap - leftMargin - rightMargin;
                height = spanY * cellHeight + (spanY - 1) * heightGap - topMargin - bottomMargin;
                x = myCellX * (cellWidth + widthGap) + leftMargin;
                y = myCellY * (cellHeight + heightGap) + topMargin;
            }
        }

        public void setX(int x) {
            // The value holds only while isLockedToGrid is off; otherwise the next setup
            // overwrites it.
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        @Override
        public String toString() {
            // Shows only the cell.
            return "(" + cellX + ", " + cellY + ")";
        }
    }

    /** Shows every item of the layout pressed, as a sorted folder marks its items; see clearHighlight. */
    public void setHighlighted(boolean highlighted) {
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            // The pressed state is set on each item; clearHighlight sets it back.
            shortcutsAndWidgets.getChildAt(i).setPressed(highlighted);
        }
    }

    /** Ends the items' pressed look and the highlighted icon's glow. */
    public void clearHighlight() {
        setHighlighted(false);
        setHighlightedIcon(null);
    }
}
