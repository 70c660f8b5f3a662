/*
 * Touch events add the cell under the finger to pattern and selected, start a short radius
 * animation for each new dot and report to the PatternListener. The listener hears about the start
 * on down, every added cell, and the whole pattern on up. A cancel, or an up with no cells,
 * reports a clear instead. onDraw paints lines between successive cells, plus a line from the last
 * cell to the finger while drawing, then all nine dots on top. Geometry is recomputed from size
 * and padding on every call, so nothing needs updating on a resize.
 */
package com.teltenia.launcher.locker;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots that the user joins with a finger to draw an unlock pattern. The cells passed
 * to the listener are Cell objects, one shared instance per dot, so patterns compare with equals.
 * A joined dot pops up to startCell (its radius, in dot radii) and settles back to endCell.
 */
public class LockPatternView extends View {

    /** One dot of the grid. */
    public static final class Cell {
        /**
         * Built once; every call to of() returns these objects, so a given dot is always the same
         * object.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    CELLS[r][c] = new Cell(r, c);
                }
            }
        }

        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // Row and column must each be 0 to 2; other values throw
            // ArrayIndexOutOfBoundsException.
            return CELLS[row][column];
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    /** Radii, relative to a dot's radius, that a joined dot pops to and settles back to. */
    public float startCell = 1.6f;
    public float endCell = 1.0f;
    public Interpolator interpolator = new DecelerateInterpolator();

    /**
     * Cells in the order they were selected; each cell appears at most once, so the list never
     * exceeds 9 entries.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
    /**
     * Mirrors pattern, giving addCell a constant-time duplicate check and giving onDraw each dot's
     * colour.
     */
    private final boolean[][] selected = new boolean[3][3];
    /**
     * A radius factor per dot, multiplied by dotRadius when drawing; 1.0 is the normal size.
     */
    private final CellAnimState[][] states = new CellAnimState[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean inProgress;
    /**
     * The last touch point, which ends the trailing line while inProgress is set.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                states[r][c] = new CellAnimState();
                states[r][c].radius = 1.0f;
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // The line is 4 dp wide, converted to pixels with the display density.
        linePaint.setStrokeWidth(4 * density);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    /** Forgets the drawn cells and shows the grid as correct again. */
    public void clearPattern() {
        // Leaves running animations and inProgress untouched; reset takes care of those as well.
        pattern.clear();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                selected[r][c] = false;
            }
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /** Stops the dots' animations and clears the pattern. */
    public void reset() {
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                CellAnimState state = states[r][c];
                if (state.animator != null) {
                    state.animator.cancel();
                    state.animator = null;
                }
                state.radius = 1.0f;
            }
        }
        inProgress = false;
        clearPattern();
    }

    /**
     * Animates a dot's radius from start to end, then runs endAction if there is one.
     */
    public void startCellAnimation(float start, float end, long duration, Interpolator interpolator,
                                   CellAnimState state, Runnable endAction) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        // The update listener writes each animated value into state, so the dot grows or shrinks
        // over the next draws.
        animator.addUpdateListener(new RadiusUpdateListener(this, state));
        if (endAction != null) {
            animator.addListener(new RunOnAnimEndListener(this, endAction));
        }
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.start();
    }

    private float cellWidth() {
        // Example: a view 300 pixels wide with no padding has cells 100 wide and centres at 50,
        // 150 and 250. That gives a dot radius of 10 and a hit radius of about 33.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    private float dotRadius() {
        return Math.min(cellWidth(), cellHeight()) / 10f;
    }

    /** The dot under x, y (within a third of a cell of its centre), or null. */
    private Cell hitCell(float x, float y) {
        // A third of the shorter cell side, so a touch between dots selects nothing.
        float hitRadius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= hitRadius * hitRadius) {
                    return Cell.of(r, c);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // A cell already in the pattern is ignored, so passing over it again adds nothing.
        if (selected[cell.row][cell.column]) {
            return;
        }
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        CellAnimState state = states[cell.row][cell.column];
        // The dot grows from endCell to startCell over 96 ms, and CircleAnimationRunnable runs at
        // the end.
        startCellAnimation(endCell, startCell, 96L, interpolator, state,
                new CircleAnimationRunnable(this, state));
        if (listener != null) {
            // The listener gets a copy, so later changes to pattern do not alter what it holds.
            listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While input is off, the event is not consumed and the current drawing stays as it is.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts a fresh pattern, dropping the previous one and any
                // Wrong mode.
                clearPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                // fall through: the first dot may be under the finger
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                Cell cell = hitCell(touchX, touchY);
                if (cell != null) {
                    addCell(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                if (listener != null) {
                    // An up with no cell touched reports a clear, not an empty pattern.
                    if (pattern.isEmpty()) {
                        listener.onPatternCleared();
                    } else {
                        listener.onPatternDetected(new ArrayList<Cell>(pattern));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                // A cancel discards the drawing, whereas an up keeps it on screen.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines and selected dots share one colour: a fixed colour in Wrong mode, white otherwise.
        int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xE5, 0x39, 0x35) : Color.WHITE;
        linePaint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
        }
        // Dots are drawn after the lines so they cover the line ends.
        float radius = dotRadius();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // Unselected dots are translucent white whatever the display mode.
                dotPaint.setColor(selected[r][c] ? color : Color.argb(0x99, 0xFF, 0xFF, 0xFF));
                canvas.drawCircle(centerX(c), centerY(r), radius * states[r][c].radius, dotPaint);
            }
        }
    }
}
