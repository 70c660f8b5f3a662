/*
 * Draws a folder icon's preview and animates items into it. setPosition must run first: it derives
 * sizes, scales and offsets from the icon size and available width. computeItemLayout turns a slot
 * index into a translation, scale and white-wash alpha from those values. draw and animateToTarget
 * both use it. While isDragging is set, draw shows dragPreview, which animateDrawable moves with a
 * ValueAnimator. Otherwise draw shows a cover drawable at slot 0.
 */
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

class FolderPreviewDrawable2 extends FolderIconAnimator {
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    /**
     * Horizontal base position. computeItemLayout adds it to every item's x. setPosition sets it.
     */
    private float baseY;
    /**
     * offsetX and offsetY are added to an item's translation when it is drawn and in
     * animateToTarget. They are not stored in the PreviewItem by computeItemLayout.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Vertical shift per layout step, equal to 0.18 of scaledSize.
     */
    private float offsetStep;
    /**
     * Icon size after the folder scale. Drawables get a square of this size before the canvas
     * scales them down.
     */
    private int previewSize;
    /**
     * Shrinks previewSize to fit a quarter of availableSize.
     */
    private float previewScale;
    private int scaledSize;
    /**
     * Ring size minus its padding on both sides, times the folder scale.
     */
    private int availableSize;
    boolean isDragging = false;
    /**
     * Reused by computeItemLayout so that drawing does not allocate a new PreviewItem each frame.
     */
    private PreviewItem currentPreview = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
    PreviewItem dragPreview = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
    /**
     * Starts at -1 so that the first call to setPosition with a real width recomputes the layout.
     */
    private int lastWidth = -1;

    FolderPreviewDrawable2(FolderIcon folderIcon, UnusedPlaceholder unused) {
        super(folderIcon);
    }

    @Override // com.teltenia.launcher.FolderIconAnimator
    public void animateToTarget(DragLayer dragLayer, AnimatedDragView animatedDragView, Rect from, Rect to, float targetScale, int index, Runnable endRunnable) {
        int[] position = new int[2];
        // Slots above 3 share slot 3's layout. Offsets are added here because computeItemLayout
        // leaves them out. For example, translationX 10 with previewSize 100 and scale 0.4 gives a
        // center x of 10 + 20 = 30.
        this.currentPreview = computeItemLayout(Math.min(3, index), this.currentPreview);
        this.currentPreview.translationX += (float) this.offsetX;
        this.currentPreview.translationY += (float) this.offsetY;
        float transX = this.currentPreview.translationX + ((((float) this.previewSize) * this.currentPreview.scale) / 2.0f);
        float transY = ((((float) this.previewSize) * this.currentPreview.scale) / 2.0f) + this.currentPreview.translationY;
        position[0] = Math.round(transX);
        position[1] = Math.round(transY);
        float previewViewScale = this.currentPreview.scale;
        // The center is taken into the target's scale. A targetScale of 2 turns 30 into 60.
        position[0] = Math.round(((float) position[0]) * targetScale);
        position[1] = Math.round(((float) position[1]) * targetScale);
        // Offsets to relative to where it already is, so the drag view's center lands on the
        // slot's center. Continuing the example, an 80-wide view shifts by 60 - 40 = 20.
        to.offset(position[0] - (animatedDragView.getMeasuredWidth() / 2), position[1] - (animatedDragView.getMeasuredHeight() / 2));
        // Items in slots 0 to 2 end half transparent. Later items fade out fully.
        float alpha = index < 3 ? 0.5f : 0.0f;
        float scale = previewViewScale * targetScale;
        dragLayer.animateView(animatedDragView, from, to, alpha, 1.0f, 1.0f, scale, scale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), endRunnable, 0, null);
    }

    private void drawItem(Canvas canvas, PreviewItem preview) {
        canvas.save();
        // The canvas state is saved first so this translate and scale affect only this item.
        canvas.translate(((float) this.offsetX) + preview.translationX, ((float) this.offsetY) + preview.translationY);
        canvas.scale(preview.scale, preview.scale);
        Drawable overlay = preview.icon;
        canvas.setDrawFilter(drawFilter);
        Rect oldBounds = new Rect();
        if (overlay != null) {
            oldBounds.set(overlay.getBounds());
            // The drawable is drawn at a previewSize square. Its old bounds are put back
            // afterwards so views that share it keep their layout.
            overlay.setBounds(0, 0, this.previewSize, this.previewSize);
            overlay.setFilterBitmap(true);
            // Washes the icon with white at preview.alpha. Since alpha is percent times 80, items
            // with a larger percent look paler.
            overlay.setColorFilter(Color.argb(preview.alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            overlay.draw(canvas);
            overlay.clearColorFilter();
            overlay.setFilterBitmap(false);
            overlay.setBounds(oldBounds);
        }
        canvas.restore();
    }

    public PreviewItem computeItemLayout(int index, PreviewItem recycle) {
        // Slot 0 passes 2 and slot 2 passes 0. For example, if percent is 0.5, then smallerScale
        // is 0.8, trans is half of offsetStep and alpha is 40.
        float percent = CommonUtils.offsetMinusScaled(3 - index - 1, 1.0f, 2.0f, 1.0f);
        float smallerScale = 1.0f - (percent * 0.4f);
        float trans = this.offsetStep * percent;
        int scaledSize2 = this.scaledSize;
        float scaledItemSize = ((float) scaledSize2) * smallerScale;
        // The (1 - smallerScale) * scaledSize term raises smaller items further. The title's top
        // padding moves the stack below it.
        float y = ((float) this.availableSize) - (trans + scaledItemSize + ((1.0f - smallerScale) * ((float) scaledSize2))) + ((float) this.mFolderIcon.titleView.getPaddingTop());
        // Centers the shrunk item horizontally within a scaledSize-wide column that starts at
        // baseY.
        float x = this.baseY + ((((float) this.scaledSize) - scaledItemSize) / 2.0f);
        float totalScale = this.previewScale * smallerScale;
        int alpha = (int) (percent * 80.0f);
        // A null recycle allocates a new item. Otherwise the passed item is changed in place and
        // returned.
        if (recycle == null) {
            recycle = new PreviewItem(x, y, totalScale, alpha);
        } else {
            recycle.translationX = x;
            recycle.translationY = y;
            recycle.scale = totalScale;
            recycle.alpha = alpha;
        }
        return recycle;
    }

    @Override // com.teltenia.launcher.FolderIconAnimator
    public void setPosition(int iconSize, int maxWidth) {
        float scale = this.mFolderIcon.getFolderScale(this.mFolderIcon.getContext(), this.mFolderIcon.getFolderInfo());
        int scaledIconSize = (int) (((float) iconSize) * scale);
        // Layout is recomputed only when the scaled icon size or the width changes, so repeated
        // calls are cheap.
        if (this.previewSize != scaledIconSize || this.lastWidth != maxWidth) {
            DeviceProfile profile = CommonUtils.getLauncherComponent();
            this.previewSize = scaledIconSize;
            this.lastWidth = maxWidth;
            this.availableSize = (int) (((float) (FolderAnimHost.ringSize - (FolderAnimHost.ringPadding * 2))) * scale);
            // Half of availableSize, then half again. For example, 200 becomes 50.
            int previewAreaSize = (int) (((float) (this.availableSize / 2)) * 0.5f);
            // Divides by the icon size padded by 4.5 percent and truncated. A previewSize of 100
            // gives 50 / 104, about 0.48, so scaledSize is 48 and offsetStep is 8.64.
            this.previewScale = (((float) previewAreaSize) * 1.0f) / ((float) ((int) (((float) this.previewSize) * 1.045f)));
            this.scaledSize = (int) (((float) this.previewSize) * this.previewScale);
            this.offsetStep = ((float) this.scaledSize) * 0.18f;
            // Centers the area in the width, less 35 percent of scaledSize.
            this.offsetX = (int) ((((float) (this.lastWidth - this.availableSize)) - (((float) this.scaledSize) * 0.35f)) / 2.0f);
            this.offsetY = (int) (((((float) FolderAnimHost.ringPadding) * 0.2f * scale) + ((float) profile.negEdgeMargin)) * scale);
            float centerInScale = CommonUtils.offsetMinusScaled(1, 1.0f, 2.0f, 1.0f);
            // Reduces to 0.4 * centerInScale * scaledSize + centerInScale * offsetStep * 34.5.
            this.baseY = ((1.0f - (1.0f - (0.4f * centerInScale))) * ((float) this.scaledSize)) + (centerInScale * this.offsetStep * 34.5f);
        }
    }

    @Override // com.teltenia.launcher.FolderIconAnimator
    public void draw(Canvas canvas) {
        // Nothing is drawn when the preview is hidden, when there is no folder, or when the folder
        // is empty and no drag is in progress.
        if (!this.mFolderIcon.getFolderInfo().hidePreview) {
            Folder folder = this.mFolderIcon.getFolder();
            if (folder != null) {
                if (folder.getItemCount() != 0 || this.isDragging) {
                    PreviewItem p;
                    ArrayList<TextView> items = folder.getItemsInReadingOrder();
                    if (this.isDragging) {
                        sizeDrawable(this.dragPreview.icon);
                    } else {
                        // The default preview is refreshed before it is read on every non-drag
                        // draw.
                        this.mFolderIcon.updatePreviewDefault(this.mFolderIcon.getFolderInfo());
                        sizeDrawable(items.get(0).getCompoundDrawables()[1]);
                    }
                    Drawable back = null;
                    int nItemsInPreview = Math.min(items.size(), 3);
                    if (!this.isDragging) {
                        TextView next = items.get(0);
                        // While the first item is still animating into the folder, nothing is
                        // drawn for this frame.
                        if (!this.mFolderIcon.animatingItems.contains(next.getTag())) {
                            back = next.getCompoundDrawables()[1];
                            this.currentPreview = computeItemLayout(0, this.currentPreview);
                            // The cover tag drawable, not the first item's icon, is drawn in slot
                            // 0.
                            this.currentPreview.icon = this.mFolderIcon.folder.launcher.getResources().getDrawable(R.drawable.folder_make_cover_tag);
                            p = this.currentPreview;
                        } else {
                            return;
                        }
                    } else {
                        p = this.dragPreview;
                    }
                    drawItem(canvas, p);
                }
            }
        }
    }

    @Override // com.teltenia.launcher.FolderIconAnimator
    public void animateDrawable(Drawable icon, int duration, AnimatorListenerAdapter adapter) {
        sizeDrawable(icon);
        // prev is the slot 0 layout where the animation starts.
        PreviewItem prev = computeItemLayout(0, null);
        // Integer division centers the icon in availableSize. A 200 area and a 96 icon give 52.
        float translationX = (float) ((this.availableSize - icon.getIntrinsicWidth()) / 2);
        float translationY = (float) ((this.availableSize - icon.getIntrinsicHeight()) / 2);
        // Adds the title padding, as computeItemLayout does for y.
        float translationY2 = ((float) this.mFolderIcon.titleView.getPaddingTop()) + translationY;
        // Stored before the animator starts, so draw has an icon as soon as isDragging is set.
        this.dragPreview.icon = icon;
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.addUpdateListener(new FolderPreviewUpdateListener(this, dragPreview, translationX, prev, translationY2));
        va.addListener(new DrawableAnimatorListener(this, adapter));
        va.setDuration((long) duration);
        va.start();
    }

    @Override // com.teltenia.launcher.FolderIconAnimator
    public int getPreviewWidth() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override // com.teltenia.launcher.FolderIconAnimator
    public int getPreviewHeight() {
        return -1;
    }
}
