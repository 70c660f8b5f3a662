/*
 * Draws a folder icon's preview as a 3x3 grid of the first nine item icons, and animates a single
 * new icon into it. setPosition must run before drawing, because it sets iconSize, cellSize and
 * the offsets that computeItemState and drawPreviewItem rely on. While animating is true, draw
 * shows only targetState, whose icon animateDrawable supplies as a 0-to-1 ValueAnimator runs with
 * a TransitionUpdateListener. animateToTarget reuses the same grid math to move a dragged view
 * onto a slot.
 */
package com.teltenia.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

class FolderPreviewAnimator2 extends FolderIconAnimator {
    /**
     * True while an animation started by animateDrawable runs. FlagAnimatorListener sets and
     * clears it, and draw reads it.
     */
    boolean animating;
    // anti-alias and bitmap filtering
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    /**
     * Scratch state reused for grid slots in draw and animateToTarget; computeItemState refills it
     * on each use.
     */
    private PreviewItem currentState;
    /**
     * Side of each preview icon in pixels before the per-slot scale is applied; set by
     * setPosition.
     */
    private int iconSize;
    private int offsetX;
    private int offsetY;
    /**
     * Side of the square the 3x3 grid fits into, taken from the folder ring size less its padding
     * on both sides.
     */
    private int cellSize;
    /**
     * Holds the availableWidth last passed to setPosition, so that a change in width or icon size
     * triggers a recompute; the initial -1 forces the first one.
     */
    private int pageIndex;
    /**
     * State drawn while animating: the incoming icon and where it is placed.
     */
    PreviewItem targetState;
    /**
     * Folder scale read from FolderIcon, refreshed on each setPosition call.
     */
    private float scale;

    FolderPreviewAnimator2(FolderIcon icon, UnusedPlaceholder unusedPlaceholder) {
        super(icon);
        this.animating = false;
        this.currentState = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        this.targetState = new PreviewItem(0.0f, 0.0f, 0.0f, 0);
        this.pageIndex = -1;
        this.scale = 1.0f;
        new Rect();
    }

    @Override // com.teltenia.launcher.FolderIconAnimator
    public void animateToTarget(DragLayer l, AnimatedDragView d, Rect from, Rect to, float scale, int duration, Runnable onCompleteRunnable) {
        int[] startCenter = new int[2];
        // Fills currentState for the grid slot whose index is the duration value, then shifts it
        // by the preview offsets.
        this.currentState = computeItemState(duration, this.currentState);
        this.currentState.translationX += this.offsetX;
        this.currentState.translationY += this.offsetY;
        // A slot's centre is its top-left corner plus half the scaled icon. For example, a
        // translation of 10 with iconSize 60 and slot scale 0.5 gives 10 + 15 = 25.
        float cX = this.currentState.translationX + ((this.iconSize * this.currentState.scale) / 2.0f);
        float cY = this.currentState.translationY + ((this.iconSize * this.currentState.scale) / 2.0f);
        startCenter[0] = Math.round(cX);
        startCenter[1] = Math.round(cY);
        float finalItemScale = this.currentState.scale;
        // The centre is multiplied by the scale argument before it is used to offset the
        // destination rect.
        startCenter[0] = Math.round(startCenter[0] * scale);
        startCenter[1] = Math.round(startCenter[1] * scale);
        // Shifts the destination rect so that the dragged view's centre lands on that point.
        to.offset(startCenter[0] - (d.getMeasuredWidth() / 2), startCenter[1] - (d.getMeasuredHeight() / 2));
        float finalScale = finalItemScale * scale;
        // Runs a fixed 400 ms animation from one rect to the other, ending at the slot scale times
        // the caller's scale, with decelerate and accelerate interpolators.
        l.animateView(d, from, to, 0.5f, 1.0f, 1.0f, finalScale, finalScale, 400, new DecelerateInterpolator(2.0f), new AccelerateInterpolator(2.0f), onCompleteRunnable, 0, null);
    }

    /**
     * Draws one preview icon: translates by the item's offset plus the preview offsets, scales by
     * the item's scale, and draws the drawable as an iconSize square.
     */
    private void drawPreviewItem(Canvas canvas, PreviewItem item) {
        canvas.save();
        canvas.translate(item.translationX + this.offsetX, item.translationY + this.offsetY);
        canvas.scale(item.scale, item.scale);
        Drawable d = item.icon;
        canvas.setDrawFilter(drawFilter);
        if (d != null) {
            // The drawable's bounds are saved and restored afterwards, because the same drawable
            // can also be drawn elsewhere; in draw, for example, it is the top compound drawable
            // of a folder item's TextView.
            sTempRect.set(d.getBounds());
            d.setBounds(0, 0, this.iconSize, this.iconSize);
            d.setFilterBitmap(true);
            d.draw(canvas);
            d.clearColorFilter();
            d.setFilterBitmap(false);
            d.setBounds(sTempRect);
        }
        canvas.restore();
    }

    /**
     * Computes the position and scale of one slot. Indices 0 to 8 fill the 3x3 grid row by row,
     * and any higher index is centred in the preview. A given recycle object is overwritten and
     * returned, otherwise a new one is created; alpha is always 255.
     */
    public PreviewItem computeItemState(int index, PreviewItem recycle) {
        float computedTransX;
        float computedTransY;
        float transX;
        float transY;
        // Per-item scale chosen so that three icons span cellSize. For example, cellSize 120 and
        // iconSize 60 give 120 / 180 ≈ 0.667, so each icon is drawn about 40 px wide.
        float itemSize = this.cellSize * 1.0f / (this.iconSize * 3);
        if (index < 9) {
            int x = index % 3;
            int y = index / 3;
            transX = x;
            transY = y;
            // Each column step is one scaled icon plus a gap of 3% of iconSize. With the numbers
            // above, slot 4 (column 1, row 1) starts at x = 1.8 + 40 = 41.8, and y also adds the
            // title view's top padding.
            computedTransX = (transX * 0.03f * this.iconSize) + (this.iconSize * itemSize * transX);
            computedTransY = (transY * 0.03f * this.iconSize) + ((this.iconSize * itemSize * transY) + this.mFolderIcon.titleView.getPaddingTop());
        } else {
            // Slots past the ninth are centred, with half the title padding added to y. draw stops
            // at nine, but animateToTarget can pass a higher index.
            computedTransX = (this.cellSize - (this.iconSize * itemSize)) / 2.0f;
            computedTransY = ((this.cellSize - (this.iconSize * itemSize)) / 2.0f) + (this.mFolderIcon.titleView.getPaddingTop() / 2);
        }
        if (recycle == null) {
            recycle = new PreviewItem(computedTransX, computedTransY, itemSize, 255);
        } else {
            recycle.translationX = computedTransX;
            recycle.translationY = computedTransY;
            recycle.scale = itemSize;
            recycle.alpha = 255;
        }
        return recycle;
    }

    /**
     * Sizes the preview from the icon width and the available width. Nothing is recomputed when
     * both the derived icon size and the width are unchanged.
     */
    @Override // com.teltenia.launcher.FolderIconAnimator
    public void setPosition(int iconWidth, int availableWidth) {
        this.scale = this.mFolderIcon.getFolderScale(this.mFolderIcon.getContext(), this.mFolderIcon.getFolderInfo());
        // Preview icons are 69% of the folder-scaled icon. For example, iconWidth 100 and scale 1
        // give iconSize 69 and oldIconSize 100.
        float newSize = 0.69f * this.scale;
        int oldIconSize = (int) (this.scale * iconWidth);
        int newIconSize = (int) (iconWidth * newSize);
        if (this.iconSize != newIconSize || this.pageIndex != availableWidth) {
            this.iconSize = newIconSize;
            this.pageIndex = availableWidth;
            // cellSize is the ring's inner size scaled the same way. For example, a ring of 200
            // with padding 10 gives (200 - 20) * 0.69, which truncates to 124.
            this.cellSize = (int) ((FolderAnimHost.ringSize - (FolderAnimHost.ringPadding * 2)) * newSize);
            this.offsetX = (this.pageIndex - this.cellSize) / 2;
            // offsetX centres the grid in the available width, and offsetY centres it in the
            // scaled icon size; each leaves room for the two 3% gaps (6% of iconSize). For
            // example, width 100, cellSize 124 and iconSize 69 give (100 - 124 - 4.14) / 2, which
            // truncates to -14.
            this.offsetX = (int) ((this.pageIndex - this.cellSize - (this.iconSize * 0.06f)) / 2.0f);
            this.offsetY = (int) ((oldIconSize - this.cellSize - (this.iconSize * 0.06f)) / 2.0f);
        }
    }

    @Override // com.teltenia.launcher.FolderIconAnimator
    public void draw(Canvas canvas) {
        FolderInfo info = this.mFolderIcon.getFolderInfo();
        // Nothing is drawn when the folder hides its preview, has no Folder view, or is empty and
        // not animating.
        if (info.hidePreview) {
            return;
        }
        Folder folder = this.mFolderIcon.getFolder();
        if (folder == null) {
            return;
        }
        if (folder.getItemCount() == 0 && !this.animating) {
            return;
        }
        ArrayList items = folder.getItemsInReadingOrder();
        // While animating, the target icon is sized instead of the first item's top compound
        // drawable. items.get(0) is evaluated only when the folder has items, because the empty
        // case has already returned above.
        Drawable d = this.animating ? this.targetState.icon : ((TextView) items.get(0)).getCompoundDrawables()[1];
        sizeDrawable(d);
        if (!this.animating) {
            // At most nine items are drawn, one per slot in reading order, each reusing
            // currentState.
            int last = Math.min(items.size(), 9);
            for (int i = 0; i < last; i++) {
                TextView tv = (TextView) items.get(i);
                Drawable d2 = tv.getCompoundDrawables()[1];
                this.currentState = computeItemState(i, this.currentState);
                this.currentState.icon = d2;
                drawPreviewItem(canvas, this.currentState);
            }
            return;
        }
        drawPreviewItem(canvas, this.targetState);
    }

    /**
     * Animates a new icon into the preview. targetState receives the drawable, and a 0-to-1
     * ValueAnimator over the duration gives TransitionUpdateListener the first slot's state and a
     * position centred in the preview.
     */
    @Override // com.teltenia.launcher.FolderIconAnimator
    public void animateDrawable(Drawable newDrawable, int duration, AnimatorListenerAdapter onCompleteRunnable) {
        sizeDrawable(newDrawable);
        PreviewItem origState = computeItemState(0, null);
        // The centre uses the intrinsic size with integer division, and half the title padding is
        // added to y. For example, cellSize 124 and a 60 px drawable give transX 32.
        float transX = (this.cellSize - newDrawable.getIntrinsicWidth()) / 2;
        float transY = ((this.cellSize - newDrawable.getIntrinsicHeight()) / 2) + (this.mFolderIcon.titleView.getPaddingTop() / 2);
        this.targetState.icon = newDrawable;
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.addUpdateListener(new TransitionUpdateListener(this, transX, origState, transY));
        // FlagAnimatorListener keeps animating true while the animator runs, so draw shows only
        // targetState. It forwards start and end to the caller's listener.
        va.addListener(new FlagAnimatorListener(this, onCompleteRunnable));
        va.setDuration(duration);
        va.start();
    }

    @Override // com.teltenia.launcher.FolderIconAnimator
    public int getPreviewWidth() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override // com.teltenia.launcher.FolderIconAnimator
    public int getPreviewHeight() {
        return 4;
    }
}
