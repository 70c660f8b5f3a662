/*
 * Draws and animates the round drop-target ring behind a folder icon. setup derives previewSize
 * and the offsets from the device profile and the folder's scale. getScaledRadius, getDrawX and
 * getDrawY turn these into the circle's radius and top-left corner, and updatePathAndInvalidate
 * rebuilds the clip circle to match and redraws. The static helpers attach the preview to a
 * CellLayout, which draws it through drawRing, or detach it. animateScale runs a 100 ms animator
 * through InterpolatedScaleUpdater and cancels any earlier one first.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

public class FolderPreview implements CellLayout.FolderRing {
    /**
     * Offsets of the preview inside its cell, set by setup and returned by getCellX and getCellY.
     */
    private int offsetCellX;
    private int offsetCellY;
    private View iconView;

    /**
     * Layout now showing this ring; null when detached, which is what isAttached tests.
     */
    CellLayout layout;
    public int cellX;
    public int cellY;
    public int previewSize;
    public boolean enabled;
    ValueAnimator animator;
    final FolderIcon folderIcon;
    /**
     * scale sets the fill alpha in draw and targetScale sets the radius; animateScale reads both
     * as its start values.
     */
    float scale;
    float targetScale;

    /**
     * Circle centred on the preview's own top-left origin, so it only lines up once the canvas is
     * translated to getDrawX and getDrawY.
     */
    private Path clipPath;
    private final Paint ringPaint = new Paint();

    private int strokeWidth;

    // Attaches the preview to the given layout and cell
    static void access$7200(FolderPreview preview, CellLayout layout, int cellX, int cellY) {
        // showFolderAccept runs only when the layout changes, so moving to another cell of the
        // same layout just updates the cell without registering again.
        if (preview.layout != layout) {
            layout.showFolderAccept(preview);
        }
        preview.layout = layout;
        preview.cellX = cellX;
        preview.cellY = cellY;
        preview.updatePathAndInvalidate();
    }

     int getDrawX() {
		// Pulls the corner back by the growth beyond the unscaled radius, so the circle stays
		// centred: offset 20, previewSize 100, targetScale 1.25 gives radius 62 and x = 20 - 12 =
		// 8.
		return offsetCellX - (getScaledRadius() - previewSize / 2);
	}
     int getDrawY() {
		return offsetCellY - (getScaledRadius() - previewSize / 2);
	}
     int getScaledRadius() {
		// previewSize is halved in integer arithmetic first, so 101 gives 50 before scaling.
		return (int) (targetScale * (previewSize / 2));
	}

    // Detaches the preview from its current layout
    static void access$8700(FolderPreview preview) {
        // The path is still rebuilt and views redrawn when the preview was not attached.
        CellLayout layout = preview.layout;
        if (layout != null) {
            layout.hideFolderAccept(preview);
        }
        preview.layout = null;
        preview.updatePathAndInvalidate();
    }

    public FolderPreview(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
        enabled = true;
        clipPath = new Path();
        scale = 1.0f;
        targetScale = 1.0f;
    }

    /**
     * Start values are read before the old animator is cancelled, so the new animation begins from
     * the fields' current values.
     */
    private void animateScale(float toScale, float toBgAlpha, Runnable onStart, Runnable onEnd) {
        float fromScale = targetScale;
        float fromBgAlpha = scale;

        if (animator != null) {
            animator.cancel();
        }

        // The animator runs a 0-to-1 fraction; the updater is given the target and start values as
        // pairs, target first.
        animator = AnimatorUtils.createValueAnimator(0f, 1f);

        InterpolatedScaleUpdater scaleUpdater = new InterpolatedScaleUpdater(
                this, toScale, fromScale, toBgAlpha, fromBgAlpha);
        animator.addUpdateListener(scaleUpdater);
        animator.addListener(new RunnableAnimatorListener(this, onStart, onEnd));
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Returns both factors to 1. The start action is an attach runnable for the current layout and
     * cell, and the end action is a detach runnable.
     */
    public void animateIn() {
        Runnable onStart = new AttachPreviewRunnable(this,
                this, layout,cellX, cellY);
        Runnable onEnd = new DetachPreviewRunnable(this);
        animateScale(1f, 1f, onStart, onEnd);
    }

    /**
     * The canvas is translated only for building the clip; the clip stays on the canvas after
     * translating back, so callers must save and restore around it.
     */
    protected void clipToPath(Canvas canvas) {
        canvas.translate(getDrawX(), getDrawY());
        canvas.clipPath(clipPath);
        canvas.translate(-getDrawX(), -getDrawY());
    }

    /** The layout draws the attached preview behind the folder icon. */
    @Override
    public void drawRing(Canvas canvas, CellLayout layout) {
        draw(canvas, ringPaint);
    }

    /**
     * Fill alpha is min(225, 160 * scale): scale 1 gives 160, and scale 1.5 gives 240, capped to
     * 225.
     */
    public void draw(Canvas canvas, Paint p) {
        canvas.save();
        canvas.translate(getDrawX(), getDrawY());

        // Resets the caller's paint first, so settings from its earlier use (ringPaint is reused
        // on every ring draw) cannot leak into this one.
        p.reset();
        p.setStyle(Paint.Style.FILL);
        p.setXfermode(null);
        p.setAntiAlias(true);
        p.setColor(Color.argb((int) Math.min(225f,
                160f * scale), 245, 245, 245));
        float radius = getScaledRadius();
        canvas.drawCircle(radius,radius,radius, p);

        // The DIFFERENCE clip removes the circle's interior, so the stroke drawn next shows only
        // outside the ring.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);

        p.setStyle(Paint.Style.STROKE);
        // The stroke colour is fully transparent, so only its shadow, blurred and pushed down by
        // strokeWidth, appears.
        p.setColor(0);
        p.setShadowLayer(strokeWidth, 0, strokeWidth, Color.argb(80, 0, 0, 0));
        canvas.drawCircle(radius,radius,radius, p);

        canvas.restore();
    }


    public void setup(DisplayMetrics metrics, DeviceProfile grid, View icon, int stagger, int delay) {
        FolderIcon folderIcon = this.folderIcon;
        float iconScale = folderIcon.getFolderScale(folderIcon.getContext(),
                folderIcon.getFolderInfo()
        );
        int previewPadding = grid.folderPreviewPadding;

        // Example: overviewSpacing3 80, padding 4, iconScale 1 gives previewSize 72; with stagger
        // 100, offsetCellX = (100 - 72) / 2 = 14.
        previewSize = (int) ((grid.overviewSpacing3 - 2 * previewPadding) * iconScale);
        offsetCellX = (stagger - previewSize) / 2;
        offsetCellY = (int) (grid.negEdgeMargin * iconScale + previewPadding * iconScale
                + delay);

        // Shift the folder name to follow the scaled preview
        FolderIcon folder = (FolderIcon) icon;
        // The title moves by 36 px per unit of scale change: scale 0.8 gives top padding 7, scale
        // 1.2 gives -7, and scale 1 gives 0.
        float scaleDiff = Math.abs(1.0f - iconScale);
        TextView nameView = folder.titleView;
        if (iconScale < 1.0f) {
            nameView.setPadding(0, (int) (scaleDiff * 36.0f), 0, 0);
        } else {
            nameView.setPadding(0, (int) -(scaleDiff * 36.0f), 0, 0);
        }

        iconView = icon;
        // One density-independent pixel, in pixels, used as the outline width and the shadow size.
        strokeWidth = FeatureFlags.dpToPixels(1.0f, metrics);

        updatePathAndInvalidate();
    }

    void setIconView(View v) {
        iconView = v;
        updatePathAndInvalidate();
    }

    /**
     * Grows the size factor to 1.25 and the background factor to 1.5, with LayoutRunnable as the
     * start action and no end action.
     */
    public void animateIntoLayout(CellLayout layout, int cellX, int cellY) {
        Runnable onStart = new LayoutRunnable(this, layout, cellX, cellY);

        animateScale(1.25f, 1.5f, onStart, null);
    }

    public void drawOutline(Canvas canvas,Paint paint) {
        canvas.save();
        canvas.translate(getDrawX(), getDrawY());
        paint.reset();
        paint.setAntiAlias(true);
        float gray = 245f;
        paint.setColor(Color.argb(255, (int) (gray), (int) (gray), (int) (gray)));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        float radius = getScaledRadius();
        // The stroke is centred on the circle's edge, so the radius is one pixel less to pull it
        // inward.
        canvas.drawCircle(radius, radius, radius-1, paint);
        canvas.restore();
    }

    public boolean isAttached() {
        return layout != null;
    }

    int getCellX() {
        return offsetCellX;
    }

    int getCellY() {
        return offsetCellY;
    }
  
    /**
     * Call this after previewSize or targetScale changes, or the clip circle will not match the
     * drawn radius.
     */
    void updatePathAndInvalidate() {
        int scaledRadius = getScaledRadius();
        clipPath.reset();
        clipPath.addCircle(scaledRadius,scaledRadius,scaledRadius, Path.Direction.CW);

        // Redraws the icon view and, when attached, the layout, so both pick up the new shape.
        if (iconView != null) {
            iconView.invalidate();
        }
        if (layout != null) {
            layout.invalidate();
        }
    }

}
