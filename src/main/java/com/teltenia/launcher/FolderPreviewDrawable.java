/*
 * Draws a folder icon's preview as up to six item icons in a grid three across and two down, and
 * can instead animate a single icon toward the centre. setPosition must run first, because it
 * derives iconSize, availableSize and the drawing offsets that layoutItem, drawItem and
 * animateToTarget read. draw walks the folder's items in reading order, lays out each slot with
 * layoutItem into a reused PreviewItem and paints it with drawItem. While animating is true, draw
 * paints only finalParams, whose position animateDrawable drives through a ValueAnimator and
 * FolderPreviewUpdateListener.
 */
package com.teltenia.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

class FolderPreviewDrawable extends FolderIconAnimator {
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Side of one item icon before scaling, in pixels: the width passed to setPosition times the
     * folder scale.
     */
    private int iconSize;
    /**
     * Inner ring size minus padding on both sides, times the folder scale; the grid is fitted into
     * 72% of it.
     */
    private int availableSize;
    private int offsetX;
    private int offsetY;

    /**
     * When true, draw skips the grid and paints only finalParams, and an empty folder is still
     * drawn.
     */
    boolean animating = false;

    /**
     * Reused by draw and animateToTarget so that laying out each slot does not allocate.
     */
    private PreviewItem currentParams = new PreviewItem(0,0,0,0);
    PreviewItem finalParams = new PreviewItem(0,0,0,0);

    /**
     * Starts at -1 so the first setPosition call always recomputes the sizes, even when the new
     * icon size is 0.
     */
    private int lastSize = -1;
    private float scale = 1.0f;

    FolderPreviewDrawable(FolderIcon folderIcon, FolderAnimHost folderRingAnimator) {
        super(folderIcon);
    }

    @Override
    public void animateToTarget(DragLayer dragLayer, AnimatedDragView dv,
            Rect from, Rect to, float scale, int index, Runnable onEndAction) {
        // Finds the centre of the target slot in preview coordinates, scales it by the drop scale,
        // and moves the destination rectangle so the dragged view's centre lands there.
        final int [] deltas = new int[2];
        currentParams = layoutItem(index, currentParams);
        currentParams.translationX += offsetX;
        currentParams.translationY += offsetY;
        float iconDimension = iconSize * currentParams.scale;
        float px = currentParams.translationX + iconDimension / 2;
        float py = currentParams.translationY + iconDimension / 2;
        final float finalScale = currentParams.scale;
        // Example: slot 0 with offsetX 10, iconSize 60 and slot scale 0.72 gives a centre x of 10
        // + 43.2 / 2 = 31.6, which rounds to 32.
        deltas[0] = Math.round(px);
        deltas[1] = Math.round(py);

        deltas[0] = Math.round(deltas[0] * scale);
        deltas[1] = Math.round(deltas[1] * scale);

        to.offset(deltas[0] - dv.getMeasuredWidth() / 2,
                deltas[1] - dv.getMeasuredHeight() / 2);

        final float finalAlpha = 0.5f;
        // The drop scale is multiplied by the slot scale so the animated view ends at the size the
        // icon has inside the preview.
        final float finalAnimFinalScale = scale * finalScale;
        float initialAlpha = 1.0f;
        float initialScale = 1.0f;
        dragLayer.animateView(dv, from, to, finalAlpha, initialAlpha, initialScale,
                finalAnimFinalScale, finalAnimFinalScale, 400,
                new DecelerateInterpolator(2), new AccelerateInterpolator(2),
                onEndAction, 0, null);
    }

    private void drawItem(Canvas canvas, PreviewItem item) {
        float transX = item.translationX + offsetX;
        float transY = item.translationY + offsetY;
        canvas.save();
        canvas.translate(transX, transY);
        canvas.scale(item.scale, item.scale);
        // The icon is drawn at an iconSize square and its original bounds are restored afterwards,
        // because the same drawable is the item's TextView compound drawable and keeps its own
        // bounds there.
        Drawable d = item.icon;

        canvas.setDrawFilter(drawFilter);
        if (d != null) {
            sTempRect.set(d.getBounds());
            int intrinsicSize = iconSize;
            d.setBounds(0, 0, intrinsicSize, intrinsicSize);
            d.setFilterBitmap(true);
            d.draw(canvas);
            d.clearColorFilter();
            d.setFilterBitmap(false);
            d.setBounds(sTempRect);
        }
        canvas.restore();
    }

    /**
     * Places slot index: index % 3 picks the horizontal position and index / 3 the vertical one,
     * each step being one scaled icon plus a 3% iconSize gap. Example: availableSize 180 and
     * iconSize 60 give sc 0.72, so index 4 sits at x = 0.03*60 + 60*0.72 = 45 and y = 45 plus the
     * title's top padding. Index 6 and above is centred instead. The recycled item is filled in
     * place and returned, and a new one is made only for null.
     */
    public PreviewItem layoutItem(int index,
            PreviewItem recycledItem) {
        // three columns, each item shrunk to a third of 72% of the available size
        float sc = availableSize * .72f / (iconSize * 3);

        float transX;
        float transY;
        if (index < 6) {
            int row = index % 3;
            int col = index / 3;

            transX = row * 0.03f * iconSize + iconSize * sc * row;
            transY = col * 0.03f * iconSize
                    + (iconSize * sc * col + mFolderIcon.titleView.getPaddingTop());
        } else {
            transX = (availableSize - iconSize * sc) / 2;
            transY = (availableSize - iconSize * sc) / 2
                    + mFolderIcon.titleView.getPaddingTop()/2;
        }

        if (recycledItem == null) {
            recycledItem = new PreviewItem(transX, transY, sc, 255);
        } else {
            recycledItem.translationX = transX;
            recycledItem.translationY = transY;
            recycledItem.scale = sc;
            recycledItem.alpha = 255;
        }

        return recycledItem;
    }

    /**
     * Sizes are recomputed only when the scaled icon size or the height changes. The horizontal
     * offset centres the three-column grid, 72% of availableSize plus two 3% gaps, within the
     * height h. The vertical offset centres the two-row block within the scaled width.
     */
    @Override
    public void setPosition(int w, int h) {
        FolderIcon mFolderIcon = this.mFolderIcon;
        this.scale = mFolderIcon.getFolderScale(mFolderIcon.getContext(), mFolderIcon.getFolderInfo());
        float scaledWidth = w * scale;
        int newIconSize = (int)(w * scale);
        if (iconSize != newIconSize || lastSize != h) {
            iconSize = newIconSize;
            lastSize = h;
            availableSize = (int)((FolderAnimHost.ringSize - FolderAnimHost.ringPadding * 2) * this.scale);
            LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
            offsetX = (int) ((lastSize - availableSize * .72f / 3
                    * 3 - iconSize * .06f) / 2);
            offsetY = (int) ((scaledWidth - availableSize * .72f / 3
                    * 2 - iconSize * .03f) / 2);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // a custom icon replaces the preview
        if(mFolderIcon.getFolderInfo().hasCustomIcon) return;

        Folder folder = mFolderIcon.getFolder();
        if (folder == null){
            return;
        } else if (folder.getItemCount() == 0 && !animating){
            return;
        } else {
            ArrayList items = folder.getItemsInReadingOrder();

            // sizeDrawable is given the animated icon while animating, and otherwise the top
            // drawable of the first item.
            Drawable reference = animating ? finalParams.icon
                    : ((TextView) items.get(0)).getCompoundDrawables()[1];
            sizeDrawable(reference);

            if (!animating) {
                // draw items
                int nItemsInPreview = Math.min(items.size(), 6);
                for (int i = 0; i < nItemsInPreview; i++) {
                    TextView v = (TextView) items.get(i);

                    Drawable d = v.getCompoundDrawables()[1];
                    currentParams = layoutItem(i, currentParams);
                    currentParams.icon = d;
                    drawItem(canvas, currentParams);
                }
            } else {
                drawItem(canvas, finalParams);
            }
        }
    }

    @Override
    public void animateDrawable(Drawable d, int duration, AnimatorListenerAdapter a) {
        // The animation starts at slot 0 and ends with the icon centred in the available area,
        // lowered by half the title's top padding. The centring uses integer division, so an odd
        // difference rounds toward zero.
        sizeDrawable(d);

        PreviewItem center = layoutItem(0, null);
        float transX = (availableSize - d.getIntrinsicWidth()) / 2;
        float transY = (availableSize - d.getIntrinsicHeight()) / 2
                + mFolderIcon.titleView.getPaddingTop()/2;

        finalParams.icon = d;

        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(new FolderPreviewUpdateListener(this, finalParams, transX, center, transY));
        va.addListener(new ForwardingAnimatorListener(this,a));
        va.setDuration(duration);
        va.start();
    }

    @Override
    public int getPreviewWidth() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public int getPreviewHeight() {
        // The "grid2x3" style index.
        return 3;
    }
}
