/*
 * Changes the hotseat's line of cells one cell at a time. compactChildren cuts the last cell and
 * slides each item found after an empty cell back into it. openGapAt inserts a cell at the one
 * nearest a point and pushes later items forward. Both get the new per-cell offset from
 * DeviceProfile using the inner size, hand the new counts to the child container, rebuild the
 * occupied and tmpOccupied grids, and give every child a 200 ms linear ValueAnimator stored in
 * reorderAnimators. The transposed flag decides whether the line runs along Y or along X.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.teltenia.launcher.coom.R;

/**
 * CellLayout for the hotseat. Its single row (or column, when transposed) can grow
 * and shrink by one cell, with the items animating to their new positions.
 */
public class HotseatCellLayout extends CellLayout {
    /**
     * Static, so every use of the one-argument constructor overwrites it for all instances.
     */
    private static boolean isLandscape;
    private static boolean transposeWithOrientation;
    /**
     * Only the one-argument constructor sets this; the constructors taking attributes leave it
     * false, so their line runs along X.
     */
    public boolean transposed;

    public HotseatCellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HotseatCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotseatCellLayout(Context context) {
        this(context, null);
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        transposeWithOrientation = context.getResources().getBoolean(
                    R.bool.hotseat_transpose_layout_with_orientation);
        // True only in landscape when the resource flag also asks for transposing.
        transposed = isLandscape && transposeWithOrientation;
    }

    /**
     * Removes the last cell of the row (or of the column when transposed). Each item
     * that follows an empty cell is moved back into the freed cell with an animation.
     */
    public void compactChildren() {
        int cellX_Y;
        int cellY_X;
        // cellX_Y and cellY_X get the new count along the line (old count minus one) and 0 across
        // it.
        if (transposed) {
            cellY_X = countY - 1;
            cellX_Y = 0;
        } else {
            cellX_Y = countX - 1;
            cellY_X = 0;
        }
        int cellW_H_ForSafeDivide;
        int cellH_W_ForSafeDivide;
        // A count of 0 along the line leaves the new count at -1, and the method then returns
        // without touching the layout.
        if (cellY_X < 0 || countX < 0 || cellX_Y < 0 || countY < 0) {
            return;
        }

        CellLayoutChild container = getChildContainer();
        int newCellOffsetX;
        int newCellOffsetY;

        // The offset comes from DeviceProfile using the inner size and the new count; for example
        // a 540 px wide layout with 20 px padding on each side passes 500 and 4 when shrinking
        // from 5 cells.
        if (transposed) {
            newCellOffsetY = DeviceProfile.safeDivide(getMeasuredHeight() - (getPaddingTop() + getPaddingBottom()),
                    cellY_X);
            newCellOffsetX = 0;
        } else {
            newCellOffsetX = DeviceProfile.safeDivideOrZero(getMeasuredWidth() - (getPaddingLeft() + getPaddingRight()),
                    cellX_Y);
            newCellOffsetY = 0;
        }

        // Shrink the grid by one cell; the old count bounds the scan below
        if (transposed) {
            // One of these keeps the old count and the other is 0; the scan below uses the kept
            // one, so it still visits the cell being cut off.
            cellW_H_ForSafeDivide = countY;
            countY = cellY_X;
            cellOffsetY = newCellOffsetY;
            cellH_W_ForSafeDivide = 0;
        } else {
            cellH_W_ForSafeDivide = countX;
            countX = cellX_Y;
            cellOffsetX = newCellOffsetX;
            cellW_H_ForSafeDivide = 0;
        }

        // Gives the child container the shrunken counts and new offset, so its grid matches them
        // when children are looked up below.
        container.setCellDimensions(cellOffsetX, cellOffsetY, cellWidth, cellHeight,
               countX, countY);

        // New grids sized to the new counts; each child marks its cells again below, so nothing
        // from the old layout stays marked.
        occupied = new boolean[countX][countY];
        tmpOccupied = new boolean[countX][countY];
        // -1 means no empty cell has been met yet, so items keep their cell until one is.
        int newCellIndex = -1;
        for (int i = 0; i < (transposed ? cellW_H_ForSafeDivide : cellH_W_ForSafeDivide); i++) {
            View child;
            if (transposed) {
                child = container.getChildAt(0, i);
            } else {
                child = container.getChildAt(i, 0);
            }
            // An empty cell becomes the target for the next item found in the scan.
            if (child == null) {
                newCellIndex = i;
                continue;
            }

            ItemInfo lp = (ItemInfo) child.getTag();

            if (child.getLayoutParams() instanceof CellLayout.LayoutParams) {

                CellLayout.LayoutParams cruLp = (CellLayout.LayoutParams) child.getLayoutParams();
                int childLeft = cruLp.x;
                int childTop = cruLp.y;
                int previousCell;
                // For cells [A, empty, B, C]: cell 1 becomes the target, B moves to 1 and passes
                // on its old cell 2, then C moves to 2, so the gap ends up in the last cell, which
                // is cut.
                if (newCellIndex >= 0) {
                    if (transposed) {
                        previousCell = cruLp.cellY;
                        cruLp.cellY = newCellIndex;
                        lp.cellY = newCellIndex;
                    } else {
                        previousCell = cruLp.cellX;
                        cruLp.cellX = newCellIndex;
                        lp.cellX = newCellIndex;
                    }
                } else {
                    // Before any gap the item keeps its cell and -1 is carried forward.
                    previousCell = newCellIndex;
                }
                cruLp.oldCellX = cruLp.cellX;
                cruLp.oldCellY = cruLp.cellY;
                // setup runs with isLockedToGrid on and useTmpCoords off, and the x and y it
                // leaves are taken as the target position; the caller's useTmpCoords value is
                // restored afterwards.
                cruLp.isLockedToGrid = true;
                boolean isAnimate = cruLp.useTmpCoords;
                cruLp.useTmpCoords = false;
                if (transposed) {
                    cruLp.setup(cellOffsetX, cellOffsetY, cellWidth, cellHeight,
                            false, cellY_X);
                } else {
                    cruLp.setup(cellOffsetX, cellOffsetY, cellWidth, cellHeight,
                            false, cellX_Y);
                }
                cruLp.isLockedToGrid = false;
                cruLp.useTmpCoords = isAnimate;

                int finalCellX = cruLp.x;
                int finalCellY = cruLp.y;
                // The params go back to the current position so the animation starts from there
                // instead of the child jumping to the target.
                cruLp.setX(childLeft);
                cruLp.setY(childTop);
                // The cell fields already hold the new cell, so the target cells are marked.
                markCellsForView(child, occupied);
                markCellsForView(child, tmpOccupied);

                // Every child found gets an animator, including ones that kept their cell and so
                // move by zero pixels; reorderAnimators keys it by the child's layout params.
                final ValueAnimator va = AnimatorUtils.createValueAnimator(0f, 1f);
                final CellMoveAnimationListener listener = new CellMoveAnimationListener(this,
                        cruLp, childLeft, finalCellX, childTop, finalCellY, child);
                final CellLayout.LayoutParams lp1 = cruLp;

                va.setDuration(200);
                va.setInterpolator(new LinearInterpolator());
                reorderAnimators.put(cruLp, va);
                va.addUpdateListener(listener);
                va.addListener(new HotseatAnimationListener(this, lp1, child));
                va.start();

                // The cell this item left is where the next item goes
                newCellIndex = previousCell;
            }
        }
    }

    /**
     * Adds one cell to the row (or to the column when transposed) at the cell nearest
     * to the given point, moving the items from that cell on by one with an animation.
     */
    public void openGapAt(float x, float y) {
        // Nothing happens once either count has reached 7.
        if( countX < 7 && countY < 7){

            final CellLayoutChild container = getChildContainer();
            int childCount = container.getChildCount();
            // The new count is one more than the current, and growth past the child count plus one
            // is refused: with 4 children a line of 4 cells may grow to 5, but a line of 5 may not
            // grow to 6.
            int cellX_Y = countX + 1;
            int cellY_X = countY + 1;
            if (transposed) {
                if (cellY_X > childCount + 1) {
                    return;
                }
            } else {
                if (cellX_Y > childCount + 1) {
                    return;
                }
            }
            reorderViews.clear();

            int newCellOffsetX;
            int newCellOffsetY;
            if (transposed) {
                newCellOffsetY = DeviceProfile.safeDivide(getMeasuredHeight() - (getPaddingTop() + getPaddingBottom()),
                        cellY_X);
                newCellOffsetX = 0;
            } else {
                newCellOffsetX = DeviceProfile.safeDivideOrZero(getMeasuredWidth() - (getPaddingLeft() + getPaddingRight()),
                        cellX_Y);
                newCellOffsetY = 0;
            }
            // Find the cell nearest to the given point
            int[] cellXY = new int[]{0, 0};
            // Cell j's center is half a pitch plus j pitches, the pitch being the cell size plus
            // the new offset; with width 100, offset 20 and x 250 the centers are 60, 180, 300, so
            // cell 2 wins at distance 50. The strict comparison gives ties to the lower cell.
            int cellDistance = Integer.MAX_VALUE;
            if (transposed) {
                for (int j = 0; j < cellY_X; j++) {
                    float distance = (y - ((cellHeight + newCellOffsetY) / 2 + ((newCellOffsetY + cellHeight) * j)));

                    if (Math.abs(distance) < cellDistance) {
                        cellDistance = (int) Math.abs(distance);
                        cellXY[1] = j;
                    }
                }
            } else {
                for (int i = 0; i < cellX_Y; i++) {
                    float distance = (x - ((cellWidth + newCellOffsetX) / 2 + ((newCellOffsetX + cellWidth) * i)));

                    if (Math.abs(distance) < cellDistance) {
                        cellDistance = (int) Math.abs(distance);
                        cellXY[0] = i;
                    }
                }
            }

            // Grow the grid by one cell, then move the items at or after the gap
            if (transposed) {
                countY = cellY_X;
                cellOffsetY = newCellOffsetY;
            } else {
                countX = cellX_Y;
                cellOffsetX = newCellOffsetX;
            }
            container.setCellDimensions(cellOffsetX, cellOffsetY, cellWidth, cellHeight,
                    countX, countY);

            // New grids for the grown counts, refilled as each child is marked below.
            occupied = new boolean[countX][countY];
            tmpOccupied = new boolean[countX][countY];
            // Unlike compactChildren, this walks the children by index rather than by cell.
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child.getLayoutParams() instanceof CellLayout.LayoutParams) {
                    ItemInfo lp = (ItemInfo) child.getTag();
                    CellLayout.LayoutParams cruLp = (CellLayout.LayoutParams) child.getLayoutParams();
                    int childLeft = cruLp.x;
                    int childTop = cruLp.y;

                    int newCellX = cruLp.cellX;
                    int newCellY = cruLp.cellY;
                    if (transposed) {
                        // Items at or after the chosen cell move on by one in both the layout
                        // params and the tag's ItemInfo; with the gap at 2, items in 2 and 3 go to
                        // 3 and 4, leaving 2 empty.
                        if (newCellY >= cellXY[1]) {
                            newCellY++;
                            cruLp.cellY = newCellY;
                            lp.cellY++;
                        }
                    } else {
                        if (newCellX >= cellXY[0]) {
                            newCellX++;
                            cruLp.cellX = newCellX;
                            lp.cellX++;
                        }
                    }
                    cruLp.oldCellX = cruLp.cellX;
                    cruLp.oldCellY = cruLp.cellY;
                    cruLp.isLockedToGrid = true;
                    boolean isAnimate = cruLp.useTmpCoords;
                    cruLp.useTmpCoords = false;
                    if (transposed) {
                        cruLp.setup(cellOffsetX, cellOffsetY, cellWidth, cellHeight,
                                false, cellY_X);
                    } else {
                        cruLp.setup(cellOffsetX, cellOffsetY, cellWidth, cellHeight,
                                false, cellX_Y);
                    }
                    cruLp.isLockedToGrid = false;
                    cruLp.useTmpCoords = isAnimate;

                    int finalCellX = cruLp.x;
                    int finalCellY = cruLp.y;
                    // Back to the current position so the animation starts there.
                    cruLp.setX(childLeft);
                    cruLp.setY(childTop);

                    // Animate to the final position
                    final ValueAnimator va = AnimatorUtils.createValueAnimator(0f, 1f);
                    final CellMoveListener listener = new CellMoveListener(this,
                            cruLp, childLeft, finalCellX, childTop, finalCellY, child);
                    final CellLayout.LayoutParams lp4 = cruLp;

                    va.setDuration(200);
                    va.setInterpolator(new LinearInterpolator());
                    reorderAnimators.put(cruLp, va);
                    va.addUpdateListener(listener);
                    va.addListener(new HotseatAnimListener(this, lp4, child));
                    va.start();
                    // The cell fields already hold the shifted cell, so that is the cell marked.
                    markCellsForView(child, occupied);
                    markCellsForView(child, tmpOccupied);

                }
            }
        }
    }
}
