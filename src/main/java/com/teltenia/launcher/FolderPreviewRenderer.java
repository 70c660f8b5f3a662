package com.teltenia.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.launcher.util.CommonUtils;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

/**
 * Draws the stacked preview of up to three folder items inside the folder icon, and animates items
 * into that stack.
 */
class FolderPreviewRenderer extends FolderIconAnimator {
    // Anti-aliasing and bitmap filtering
    private static final DrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0, 3);
    private int previewWidth, previewHeight;
    private int iconSize;
    private float cellScale;
    private int offsetX, offsetY;
    private float spacing;
    private int lastSize = -1;

    boolean showingDragPreview = false;
    private PreviewItem currentPreview = new PreviewItem(0, 0, 0, 0);
    PreviewItem dragPreview = new PreviewItem(0, 0, 0, 0);

    FolderPreviewRenderer(FolderIcon icon, UnusedPlaceholder placeholder) {
        super(icon);
    }

    @Override
    public int getPreviewWidth() { return R.drawable.portal_ring_inner_holo; };

    @Override
    public int getPreviewHeight() { return 0; };

    /** Computes the preview metrics for the given icon size and available width. **/
    @Override
    public void setPosition(int offsetX, int offsetY) {
        float scale = mFolderIcon.getFolderScale(mFolderIcon.getContext(), mFolderIcon.getFolderInfo());

        // The first argument is the icon size before folder scaling; the second is the width the
        // preview is centred in.
        int iconSize = (int) (offsetX * scale);
        // If we haven't done this before, calculate the preview size and offset, otherwise read it from
        // the cached values.
        if (this.iconSize != iconSize || lastSize != offsetY) {
            // The grid profile is only read when the metrics are recomputed.
            DeviceProfile grid = CommonUtils.getLauncherComponent();


            this.iconSize = iconSize;
            lastSize = offsetY;
            previewWidth = (int) ((FolderAnimHost.ringSize - FolderAnimHost.ringPadding * 2) * scale);
            // previewWidth / 2 is integer division. For example previewWidth 100 gives 90, and
            // with iconSize 100 the cell is 124, so cellScale is about 0.726, previewHeight is 72
            // and spacing is about 17.3.
            int previewItemWidth = (int) (previewWidth / 2 * 1.8f);
            int cellWidth = (int) (this.iconSize * 1.24f);
            cellScale = previewItemWidth * 1.0f / cellWidth;
            previewHeight = (int) (this.iconSize * cellScale);
            spacing = previewHeight * 0.24f;

            // Center the preview horizontally in the available width
            this.offsetX = (lastSize - previewWidth) / 2;

            // Vertical offset is the preview padding plus the grid's negEdgeMargin, scaled by the
            // folder scale.
            this.offsetY = (int) ((FolderAnimHost.ringPadding + grid.negEdgeMargin) * scale);
        }
    }

    /**
     * Animates the dragged view into its place in the preview.
     */
    @Override
    public void animateToTarget(DragLayer layer, AnimatedDragView dragView, Rect from, Rect to, float scale, int count, Runnable onComplete) {
        int[] center = new int[2];
        // count is capped at 3, so every item past the third uses the same slot.
        currentPreview = computeItemLayout(Math.min(3, count), currentPreview);
        // computeItemLayout overwrites the translation, so adding the offsets here never
        // accumulates across calls.
        currentPreview.translationX += offsetX;
        currentPreview.translationY += offsetY;
        PreviewItem item = currentPreview;
        float width = (float) (iconSize * item.scale);
        float x = (item.translationX + width / 2);
        float y = (item.translationY + width / 2);
        center[0] = (int) Math.round(x);
        center[1] = (int) Math.round(y);
        final float finalScale = currentPreview.scale;

        // Convert the slot centre by the given scale before centring the drag view on it.
        center[0] = Math.round(center[0] * scale);
        center[1] = Math.round(center[1] * scale);
        int offsetX = center[0] - dragView.getMeasuredWidth() / 2;
        int offsetY = center[1] - dragView.getMeasuredHeight() / 2;
        // The caller's rect is moved in place so the drag view's centre ends on the slot centre.
        to.offset(offsetX, offsetY);
        float se = scale * finalScale;
        DecelerateInterpolator interpolator = new DecelerateInterpolator(2);
        AccelerateInterpolator accel = new AccelerateInterpolator(2);
        // With fewer than three items the view ends half visible; otherwise it fades out fully.
        float endAlpha = count < 3 ? 0.5f : 0f;
        layer.animateView(dragView, from, to, endAlpha, 1f, 1f, se, se, 400, interpolator, accel, onComplete, 0, null);
    }

    /**
     * Draws the first items of the folder, or the drag preview while it is shown.
     */
    @Override
    public void draw(Canvas canvas) {
        if (mFolderIcon.getFolderInfo().hidePreview) {
            return;
        }
        Folder folderView = mFolderIcon.getFolder();
        if (folderView == null) return;
        // An empty folder only draws while a drag preview is shown, so items.get(0) below is never
        // reached on an empty list.
        if (folderView.getItemCount() == 0 && !showingDragPreview) return;

        // Create the preview item listing
        ArrayList items = folderView.getItemsInReadingOrder();
        Drawable d;
        // While the drag preview is shown its icon sets the size, otherwise the first item's icon does.
        d = showingDragPreview ? dragPreview.icon : ((TextView) items.get(0)).getCompoundDrawables()[1];
        sizeDrawable(d);

        // Draw the regular items
        if (!showingDragPreview) {
            int max = Math.min(items.size(), 3);
            // Drawn back to front so the first item ends on top.
            for (int i = max - 1; i >= 0; i--) {
                TextView v = (TextView) items.get(i);
                // Items whose tag is in animatingItems are left out of the static preview.
                if (!mFolderIcon.animatingItems.contains(v.getTag())) {
                    d = v.getCompoundDrawables()[1];
                    currentPreview = computeItemLayout(i, currentPreview);
                    PreviewItem item = currentPreview;
                    item.icon = d;
                    drawItem(canvas, item);
                }
            }
        } else {
            // Draw the drag widget
            drawItem(canvas, dragPreview);
        }
    }

    @Override
    public void animateDrawable(Drawable d, int duration, final AnimatorListenerAdapter animation) {
        sizeDrawable(d);
        // Layout of the first preview item
        PreviewItem item = computeItemLayout(0, null);
        // Centres the drawable in a square of side previewWidth; the subtraction and division are
        // integer before dX becomes a float.
        float dX = (previewWidth - d.getIntrinsicWidth()) / 2;
        int dY = (previewWidth - d.getIntrinsicHeight()) / 2;

        float transY = mFolderIcon.titleView.getPaddingTop() + dY;

        dragPreview.icon = d;
        // Runs from 0 to 1 over the given duration; dragPreview.icon is set first so the listeners
        // can draw it.
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.addUpdateListener(new PreviewAnimatorUpdateListener(this, dX, item, transY));
        va.addListener(new ForwardingAnimatorListener2(this, animation));
        va.setDuration(duration);
        va.start();
    }

    /**
     * Responsible for drawing an individual preview item.
     *
     */
    private void drawItem(Canvas canvas, PreviewItem item) {
        // Bounds, bitmap filtering and tint are put back afterwards because the drawable may also
        // be drawn by its TextView.
        canvas.save();
        canvas.translate(item.translationX + offsetX, item.translationY + offsetY);
        float s = item.scale;
        canvas.scale(s, s);
        Drawable d = item.icon;
        canvas.setDrawFilter(DRAW_FILTER);
        Rect bounds = new Rect();
        if (d != null) {
            bounds.set(d.getBounds());
            d.setBounds(0, 0, iconSize, iconSize);
            d.setFilterBitmap(true);
            // Tints toward white with item.alpha out of 255; SRC_ATOP keeps the icon's own
            // transparency.
            d.setColorFilter(Color.argb(item.alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            d.draw(canvas);
            d.clearColorFilter();
            d.setFilterBitmap(false);
            d.setBounds(bounds);
        }
        canvas.restore();
    }

    /**
     * Computes the x, y and scale for an icon in the preview at index i. This is used both
     * for rendering the preview and animating the preview with the item that is about to be added
     * to the preview.
     *
     * @param index The index of the item in the preview
     * @param item The item with the properties we want to stuff with the results.
     * @return item
     */
    public PreviewItem computeItemLayout(int index, PreviewItem item) {
        // Reverses the index, so index 0 gives i = 2 and index 2 gives i = 0.
        final int i = 3 - index - 1;

        float r = CommonUtils.offsetMinusScaled(i, 1.0f, 2.0f, 1.0f);
        // For r = 1 the item shrinks to 0.65 and gets tint alpha 80; for r = 0 it stays full size
        // with no tint.
        float scale = 1 - 0.35f * r;
        float scaledSize;
        float x, y;

        scaledSize = scale * previewHeight;

        float scale1 =
                (1 - scale) * previewHeight;
        x = spacing * r + scale1;

        // y is measured up from previewWidth, then shifted down by the title's top padding.
        y = previewWidth - (scaledSize + spacing * r + scale1) + mFolderIcon.titleView.getPaddingTop();

        int alpha = (int) (r * 80);
        // cellScale is applied only after x and y are computed, so positions use the unscaled
        // factor.
        scale = cellScale * scale;
        // A null item allocates a new one; otherwise the given one is filled in and returned.
        if (item == null) {
            item = new PreviewItem(x, y, scale, alpha);
        } else {
            item.translationX = x;
            item.translationY = y;
            item.scale = scale;
            item.alpha = alpha;
        }
        return item;
    }


}
