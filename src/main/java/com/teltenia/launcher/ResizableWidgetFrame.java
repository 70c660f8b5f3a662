/*
 * Overlays a frame with four edge handles on a widget in a CellLayout and turns drags of its edges
 * into changes of the widget's cell position and span. checkResizeTouch picks the dragged edges
 * from the touch point and records the frame's bounds; startResize resets the pixel deltas;
 * resizeBy clamps the drag, moves the frame, then updateCellSpan converts the pixels into whole
 * cells and writes them to the widget's CellLayout.LayoutParams when isRegionAvailable allows.
 * finishResize runs a forced last pass, and applyCellBounds fits the frame back around the widget.
 * The static helpers compute a span's size in dp and report it to an AppWidgetHostView.
 */
package com.teltenia.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

/**
 * This is a widget frame to resizing the widget
 */
public class ResizableWidgetFrame extends FrameLayout {

    /**
     * Its layout params must be CellLayout.LayoutParams; updateCellSpan writes the new temporary
     * cell and span into them.
     */
    private View widgetView;

    /**
     * Handle alpha shows which edges are active: 1 for dragged edges, 0 for the others once a drag
     * starts on an edge.
     */
    private ImageView leftHandle, rightHandle, topHandle, bottomHandle;

    /**
     * Smallest span allowed when shrinking, taken from the provider's minimum span or, for other
     * views, from the tagged item's minSpanX.
     */
    private int minCellsX;

    private int minCellsY;

    /**
     * The widget's own padding; applyCellBounds subtracts it so the frame hugs the widget's
     * content.
     */
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;

    /**
     * Extra margin the frame reaches beyond the widget on each side, 24dp rounded up; at density
     * 2.0 that is 48px.
     */
    private int touchPadding;

    /**
     * Set by checkResizeTouch. Left and right can both be true on a narrow frame, but resizeBy and
     * updateCellSpan check left first, so left wins; top likewise wins over bottom.
     */
    private boolean resizingLeft, resizingRight, resizingTop, resizingBottom;

    /**
     * Positive number of pixels the frame sits above the drag layer's top; it widens the top touch
     * zone by the same amount.
     */
    private int topOverflow = 0;

    /**
     * Zero or negative; adding it to the bottom boundary in checkResizeTouch lowers that boundary,
     * so the bottom zone grows by the part that is cut off.
     */
    private int bottomOverflow = 0;

    /**
     * Frame size and position taken at touch time; resizeBy and clampResizeDelta measure every
     * move from these values, not from the live layout.
     */
    private int measuredWidth;

    private int measuredHeight;

    private int frameLeft;

    private int frameTop;

    /**
     * Clamped drag distance in pixels since the touch began, written only by clampResizeDelta.
     */
    private int deltaX;

    private int deltaY;

    /**
     * Pixels already turned into cells before this drag, cellDeltaX times one cell step, so
     * updateCellSpan counts cells from the span before any resizing.
     */
    private int offsetX;

    private int offsetY;

    /**
     * Touch zone size when start resizing in pixel.
     */
    private int touchThreshold;

    /**
     * Shared scratch rect; each call to applyWidgetPaddingAndSize overwrites it.
     */
    private static Rect tempRect = new Rect();

    private DragLayer dragLayer;

    private CellLayout cellLayout;

    /**
     * Resized cell count
     */
    private int cellDeltaX;

    /**
     * Resized cell count
     */
    private int cellDeltaY;

    /**
     * Current direction state
     */
    int[] directionState = new int[2];

    /**
     * Last direction state
     */
    int[] lastDirectionState = new int[2];

    /**
     * Scratch for the widget's top-left corner, converted in place into drag layer coordinates.
     */
    int[] screenLocation = new int[2];

    private Launcher mLauncher;

    /**
    * resize the view to returned span x y
     */
    static void applyWidgetPaddingAndSize(AppWidgetHostView widget, Launcher launcher,
                                                 int spanX, int spanY) {
        // Padding setting: 1 clears the horizontal padding, 2 clears the vertical padding, 3
        // clears all padding, and 0 or any other value leaves it unchanged.
        switch (LauncherPrefs.getDesktopWidgetPadding(launcher)) {
            case 0:
                break;
            case 1:
                widget.setPadding(0, widget.getPaddingTop(), 0, widget.getPaddingBottom());
                break;

            case 2:
                widget.setPadding(widget.getPaddingLeft(), 0, widget.getPaddingRight(), 0);
                break;
            case 3:
                widget.setPadding(0, 0, 0, 0);
                break;

            default:
                break;
        }
        // The dp sizes land in tempRect as left for minimum width, top for minimum height, right
        // for maximum width and bottom for maximum height, in the order updateAppWidgetSize takes
        // them.
        ResizableWidgetFrame.computeSpanRect(launcher, spanX, spanY, tempRect);
        final int sdk = Build.VERSION.SDK_INT;
        try {
            // Any exception from reporting the size is swallowed, so a failed update does not stop
            // the resize.
            widget.updateAppWidgetSize(null, tempRect.left, tempRect.top, tempRect.right,
                    tempRect.bottom);
        } catch (final Exception ignored) {
        }
    }

    public ResizableWidgetFrame(Context context) {
        super(context);
    }

    public ResizableWidgetFrame(
            Context context, View widgetView, CellLayout cellLayout,
            DragLayer dragLayer) {
        super(context);

        // A system widget's minimum span and padding come from its provider; a launcher widget
        // (TouchFrameLayout) keeps its item's minimum span and has no padding.
        AppWidgetProviderInfo appWidgetInfo = widgetView instanceof AppWidgetHostView
                ? ((AppWidgetHostView) widgetView).getAppWidgetInfo() : null;
        // A view without an ItemInfo tag falls back to the minimum spans of a fresh ItemInfo.
        ItemInfo info = widgetView.getTag() instanceof ItemInfo ? (ItemInfo) widgetView.getTag() : new ItemInfo();

        // The context must be a Launcher; any other context fails this cast.
        this.mLauncher = (Launcher) context;
        this.cellLayout = cellLayout;
        this.widgetView = widgetView;
        this.dragLayer = dragLayer;
        int[] cellSpan = appWidgetInfo != null ? Launcher.getMinSpanForWidget(mLauncher, appWidgetInfo)
                : new int[]{info.minSpanX, info.minSpanY};
        minCellsX = cellSpan[0];
        minCellsY = cellSpan[1];
        setBackgroundResource(R.drawable.widget_resize_frame_holo);
        setPadding(0, 0, 0, 0);
        leftHandle = new ImageView(context);
        leftHandle.setImageResource(R.drawable.widget_resize_handle_left);
        LayoutParams handleParams;
        // Gravity centres each handle on its own edge of the frame.
        handleParams =
                new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(leftHandle, handleParams);
        rightHandle = new ImageView(context);
        rightHandle.setImageResource(R.drawable.widget_resize_handle_right);
        handleParams =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(rightHandle, handleParams);
        topHandle = new ImageView(context);
        topHandle.setImageResource(R.drawable.widget_resize_handle_top);
        handleParams =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addView(topHandle, handleParams);
        bottomHandle = new ImageView(context);
        bottomHandle.setImageResource(R.drawable.widget_resize_handle_bottom);
        handleParams =
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(bottomHandle, handleParams);
        Rect padding = appWidgetInfo != null ? AppWidgetHostView.getDefaultPaddingForWidget(
                context, appWidgetInfo.provider, null) : TouchFrameLayout.zeroRect(null);
        this.paddingLeft = padding.left;
        this.paddingTop = padding.top;
        this.paddingRight = padding.right;
        this.paddingBottom = padding.bottom;
        // The touch zone is twice this margin; at density 2.0 that is 48px of margin and a 96px
        // zone.
        touchPadding =
                (int)
                        Math.ceil(24.0f * mLauncher.getResources().getDisplayMetrics().density);
        touchThreshold = touchPadding * 2;
        // The widget view is handed to the cell layout as soon as the frame is built.
        this.cellLayout.addWidgetView(this.widgetView);
    }

    /**
     * Each dimension is n cells times one padding value plus n-1 gaps times another, divided by
     * density to give dp. For example, spanX 2 with gapRect.left 100, gapRect.right 10 and density
     * 2 gives a left of (1*10 + 100*2)/2 = 105. A null target gets a new Rect.
     */
    public static Rect computeSpanRect(Context context, int spanX, int spanY, Rect target) {
        if (target == null) {
            target = new Rect();
        }
        Rect cellRect = Workspace.getWorkspacePadding(context, 0);
        Rect gapRect = Workspace.getWorkspacePadding(context, 1);
        float density = context.getResources().getDisplayMetrics().density;
        final int left = cellRect.left;
        final int top = cellRect.top;
        final int right = cellRect.right;
        final int bottom = cellRect.bottom;
        final int spanXFlat = spanX - 1;
        final int spanYFlat = spanY - 1;
        final int spanHGap = gapRect.left;
        final int spanVGap = gapRect.top;
        target.set((int) ((spanXFlat * gapRect.right + spanHGap * spanX) / density),
                (int) ((bottom * spanYFlat + top * spanY) / density),
                (int) ((right * spanXFlat + left * spanX) / density),
                (int) ((spanYFlat * gapRect.bottom + spanVGap * spanY) / density));
        return target;
    }

    /**
     * calc the resize span x y
     */
    private void updateCellSpan(boolean force) {
        // One cell step in pixels: a cell plus the gap after it.
        int hSpanIncrement = cellLayout.getCellWidth() + cellLayout.getWidthGap();
        int vSpanIncrement = cellLayout.getCellHeight() + cellLayout.getHeightGap();
        // Total pixels the dragged edge has moved, counted from the span before any resizing in
        // this frame.
        int deltaX = offsetX + this.deltaX;
        int deltaY = offsetY + this.deltaY;
        // Cells of movement not yet applied; for example, with a 200px step, no earlier cells and
        // a drag of 150px this is 0.75.
        float hSpanIncF = deltaX * 1.0F / hSpanIncrement - cellDeltaX;
        float vSpanIncF = deltaY * 1.0F / vSpanIncrement - cellDeltaY;
        int hSpanInc = 0;
        int vSpanInc = 0;
        int countX = cellLayout.getCountX();
        int countY = cellLayout.getCountY();
        // Movement counts only past two thirds of a cell and is then rounded, so 0.75 becomes 1
        // while 0.6 changes nothing.
        if (Math.abs(hSpanIncF) > 0.66F) {
            hSpanInc = Math.round(hSpanIncF);
        }
        if (Math.abs(vSpanIncF) > 0.66F) {
            vSpanInc = Math.round(vSpanIncF);
        }
        // A forced pass goes through even with no whole-cell change, so the current span is
        // checked again.
        if (force || hSpanInc != 0 || vSpanInc != 0) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widgetView.getLayoutParams();
            int spanX = lp.spanX;
            int spanY = lp.spanY;
            // Temporary coordinates from an earlier pass in the same drag take precedence over the
            // committed cell.
            int cellX = lp.useTmpCoords ? lp.tmpCellX : lp.cellX;
            int cellY = lp.useTmpCoords ? lp.tmpCellY : lp.cellY;
            int hSpanDelta = 0;
            int vSpanDelta = 0;
            // Dragging the left edge right (positive) shrinks the widget and moves cellX right;
            // dragging it left grows it. The shift cannot pass column 0 or shrink below minCellsX.
            // For example, cellX 2, spanX 3, minimum 1 and an increment of -1 give cellX 1, spanX
            // 4 and hSpanDelta -1.
            if (resizingLeft) {
                int cellXShift = Math.min(lp.spanX - minCellsX, Math.max(-cellX, hSpanInc));
                hSpanInc =
                        Math.max(-(lp.spanX - minCellsX), Math.min(cellX, hSpanInc * -1));
                hSpanDelta = -hSpanInc;
                cellX += cellXShift;
                spanX += hSpanInc;
            } else if (resizingRight) {
                // Growth is capped by the columns left of the grid's right edge; with countX 4,
                // cellX 1 and spanX 2, an increment of 3 is cut to 1.
                hSpanInc = Math.min(countX - (cellX + spanX), hSpanInc);
                hSpanInc =
                        Math.max(-(lp.spanX - minCellsX), hSpanInc);
                spanX += hSpanInc;
                hSpanDelta = hSpanInc;
            }
            if (resizingTop) {
                int cellYShift = Math.min(lp.spanY - minCellsY, Math.max(-cellY, vSpanInc));
                vSpanInc =
                        Math.max(-(lp.spanY - minCellsY), Math.min(cellY, vSpanInc * -1));
                vSpanDelta = -vSpanInc;
                cellY += cellYShift;
                spanY += vSpanInc;
            } else if (resizingBottom) {
                vSpanInc = Math.min(countY - (cellY + spanY), vSpanInc);
                vSpanInc =
                        Math.max(-(lp.spanY - minCellsY), vSpanInc);
                spanY += vSpanInc;
                vSpanDelta = vSpanInc;
            }
            // Direction per axis is -1 for the left or top edge, 1 for the right or bottom edge,
            // and 0 when that axis did not change.
            directionState[0] = directionState[1] = 0;
            if (resizingLeft || resizingRight) {
                if (hSpanDelta != 0) {
                    directionState[0] = resizingLeft ? -1 : 1;
                }
            }
            if (resizingTop || resizingBottom) {
                if (vSpanDelta != 0) {
                    directionState[1] = resizingTop ? -1 : 1;
                }
            }
            if (force || vSpanDelta != 0 || hSpanDelta != 0) {
                // A forced pass reuses the direction of the last real change; other passes record
                // theirs for that use.
                if (force) {
                    directionState[0] = lastDirectionState[0];
                    directionState[1] = lastDirectionState[1];
                } else {
                    lastDirectionState[0] = directionState[0];
                    lastDirectionState[1] = directionState[1];
                }
                // When the region is refused, nothing is committed and the cell deltas stay as
                // they were, so the next move is measured from the same base.
                if (cellLayout.isRegionAvailable(
                        cellX, cellY, spanX, spanY, widgetView, directionState, force)) {
                    lp.tmpCellX = cellX;
                    lp.tmpCellY = cellY;
                    lp.spanX = spanX;
                    lp.spanY = spanY;
                    // Cell deltas follow the signed movement of the dragged edge, not the change
                    // in span: growing from the left adds -1 here.
                    cellDeltaY +=
                            vSpanDelta;
                    cellDeltaX +=
                            hSpanDelta;
                    // Forced passes, and launcher widgets, do not report the new size to the widget.
                    if (!force && widgetView instanceof AppWidgetHostView) {
                        applyWidgetPaddingAndSize((AppWidgetHostView) widgetView, mLauncher, spanX, spanY);
                    }
                }
                // The widget is laid out again whether or not the region was accepted.
                widgetView.requestLayout();
            }
        }
    }

    public void finishResize() {
        // The forced pass checks the final span and position again with the last recorded
        // direction.
        updateCellSpan(true);
        requestLayout();
    }

    public void applyCellBounds(boolean animate) {
        DragLayer.LayoutParams params = (DragLayer.LayoutParams) getLayoutParams();
        final int l = paddingLeft;
        final int r = paddingRight;
        // Frame size is the widget's size plus the margin on both sides, minus the widget's
        // padding; a 400px widget with a 48px margin and 16px padding each side gives 464px.
        final int w = (widgetView.getWidth() + (touchPadding * 2) - l - r);
        final int t = paddingTop;
        final int b = paddingBottom;
        final int h = (widgetView.getHeight() + (touchPadding * 2) - t - b);
        screenLocation[0] = widgetView.getLeft();
        screenLocation[1] = widgetView.getTop();
        // The widget's position is relative to its parent in the cell layout, so it is converted
        // into drag layer coordinates before the frame is placed.
        dragLayer.getDescendantCoords(cellLayout.getShortcutsAndWidgets(), screenLocation);
        final int wx = (screenLocation[0] - touchPadding) + l;
        final int wy = (screenLocation[1] - touchPadding) + t;
        // The overflow values record how far the frame sticks out past the drag layer, for
        // checkResizeTouch to use.
        if (wy < 0) {
            topOverflow = -wy;
        } else {
            topOverflow = 0;
        }
        int heightWithPadding = wy + h;
        if (heightWithPadding > dragLayer.getHeight()) {
            bottomOverflow = -(heightWithPadding - dragLayer.getHeight());
        } else {
            bottomOverflow = 0;
        }
        if (!animate) {
            // Without animation the bounds are set at once and all four handles shown again.
            params.width = w;
            params.height = h;
            params.x = wx;
            params.y = wy;
            leftHandle.setAlpha(1.0F);
            rightHandle.setAlpha(1.0F);
            topHandle.setAlpha(1.0F);
            bottomHandle.setAlpha(1.0F);
            this.requestLayout();
        } else {
            ObjectAnimator widthObjectAnimator =
                    AnimatorUtils.animateTargetValues(params, this,
                            new PropertyValuesHolder[]{
                                    PropertyValuesHolder.ofInt("width", params.width, w),
                                    PropertyValuesHolder.ofInt("height", params.height, h),
                                    PropertyValuesHolder.ofInt("x", params.x, wx),
                                    PropertyValuesHolder.ofInt("y", params.y, wy)});
            ObjectAnimator alphaObjectAnimator =
                    AnimatorUtils.animateProperty(leftHandle, "alpha", 1.0F);
            ObjectAnimator rightObjectAnimator =
                    AnimatorUtils.animateProperty(rightHandle, "alpha", 1.0F);
            ObjectAnimator topObjectAnimator =
                    AnimatorUtils.animateProperty(topHandle, "alpha", 1.0F);
            ObjectAnimator bottomObjectAnimator =
                    AnimatorUtils.animateProperty(bottomHandle, "alpha", 1.0F);
            // Only the bounds animator gets the update listener, because it changes layout params
            // fields, which do not trigger layout on their own, while the alpha animators set view
            // properties directly.
            widthObjectAnimator.addUpdateListener(new RequestLayoutUpdateListener(this));
            AnimatorSet animatorSet = AnimatorUtils.createAnimatorSet();
            final int sdk = Build.VERSION.SDK_INT;
            animatorSet.playTogether(
                    widthObjectAnimator,
                    alphaObjectAnimator,
                    rightObjectAnimator,
                    topObjectAnimator,
                    bottomObjectAnimator);
            animatorSet.setDuration(150L);
            animatorSet.start();
        }
    }

    public boolean checkResizeTouch(int touchX, int touchY) {
        // Touch points are in the frame's own coordinates; with a width of 500 and a 96px zone, x
        // 30 picks the left edge and x 450 the right.
        this.resizingLeft = touchX < touchThreshold;
        this.resizingRight = touchX > this.getWidth() - touchThreshold;
        this.resizingTop = touchY < touchThreshold + topOverflow;
        this.resizingBottom = touchY > this.getHeight() - touchThreshold + bottomOverflow;
        boolean onEdge = resizingLeft || resizingRight || resizingTop || resizingBottom;
        // get the frame's current size and position
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        frameLeft = getLeft();
        frameTop = getTop();

        // Handle alpha changes only for a touch on an edge; a touch elsewhere leaves the handles
        // as they are.
        if (onEdge) {
            leftHandle.setAlpha(resizingLeft ? 1.0F : 0.0F);
            rightHandle.setAlpha(resizingRight ? 1.0F : 0.0F);
            topHandle.setAlpha(resizingTop ? 1.0F : 0.0F);
            bottomHandle.setAlpha(resizingBottom ? 1.0F : 0.0F);
        }
        return onEdge;
    }

    public void startResize() {
        // Seeding the offsets from cells already applied lets a second drag continue from the
        // current span; cellDeltaX 1 with a 200px step gives offsetX 200.
        int spanIncX = (cellLayout.getCellWidth() + cellLayout.getWidthGap());
        int spanIncY = (cellLayout.getCellHeight() + cellLayout.getHeightGap());
        offsetX = spanIncX * cellDeltaX;
        offsetY = spanIncY * cellDeltaY;
        deltaX = 0;
        deltaY = 0;
        // The start runnable is queued on the view and runs after this method returns.
        post(new ResizeStartRunnable(this));
    }

    /**
     * The deltas are the total movement since checkResizeTouch, because each call rebuilds the
     * bounds from the recorded frameLeft, frameTop and sizes.
     */
    public void resizeBy(int deltaX, int deltaY) {
        clampResizeDelta(deltaX, deltaY);
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();
        // Moving the left or top edge shifts the origin and shrinks the size by the same amount,
        // so the opposite edge stays in place.
        if (resizingLeft) {
            lp.x = frameLeft + this.deltaX;
            lp.width = measuredWidth - this.deltaX;
        } else if (resizingRight) {
            lp.width = measuredWidth + this.deltaX;
        }
        if (resizingTop) {
            lp.y = frameTop + this.deltaY;
            lp.height = measuredHeight - this.deltaY;
        } else if (resizingBottom) {
            lp.height = measuredHeight + this.deltaY;
        }
        // Cell spans are updated after the frame moves, so the frame follows the finger smoothly
        // while the widget snaps to whole cells.
        updateCellSpan(false);
        requestLayout();
    }

    public void clampResizeDelta(int deltaX, int deltaY) {
        // keep the frame inside the drag layer and no smaller than two touch zones
        if (resizingLeft) {
            // With a 500px frame and a 96px zone, a left drag of 400 is cut to 308.
            this.deltaX =
                    Math.max(-frameLeft, deltaX);
            this.deltaX =
                    Math.min(measuredWidth - 2 * touchThreshold, this.deltaX);
        } else if (resizingRight) {
            // Growth to the right is limited to the room left in the drag layer; a 1080px layer
            // with the frame at 100 and 500 wide allows 480.
            this.deltaX =
                    Math.min(dragLayer.getWidth() - (frameLeft + measuredWidth), deltaX);
            this.deltaX =
                    Math.max(-measuredWidth + 2 * touchThreshold, this.deltaX);
        }
        // An axis whose edges are both inactive keeps its previous delta, which is 0 after
        // startResize.
        if (resizingTop) {
            this.deltaY =
                    Math.max(-frameTop, deltaY);
            this.deltaY =
                    Math.min(measuredHeight - 2 * touchThreshold, this.deltaY);
        } else if (resizingBottom) {
            this.deltaY =
                    Math.min(dragLayer.getHeight() - (frameTop + measuredHeight), deltaY);
            this.deltaY =
                    Math.max(-measuredHeight + 2 * touchThreshold, this.deltaY);
        }
    }
}
