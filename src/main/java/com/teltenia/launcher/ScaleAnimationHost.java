/*
 * Draws a folder icon's preview as a small grid and animates icons into it. setPosition sizes the
 * grid from the icon width, the folder scale and the ring size. layoutItem turns a slot index into
 * a position and scale. draw uses it for up to columns x rows items, animateToTarget uses it to
 * land a dragged view, and animateDrawable uses it as the end of a shrink into slot 0. setPosition
 * must run first, since the others read its sizes.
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
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;

import java.util.ArrayList;

/**
 * Folder preview style "grid2": up to four item icons in two columns and two rows.
 * LineFolderPreview lays them in one row instead. While an icon animates into the folder,
 * only that icon (animParams) is drawn.
 */
class ScaleAnimationHost extends FolderIconAnimator {
    /**
     * Shared by all instances; it turns on anti-aliasing and bitmap filtering for the scaled
     * icons.
     */
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private final int columns;
    private final int rows;
    private final int styleIndex;
    final View previewView;
    PreviewItem animParams = new PreviewItem(0, 0, 0, 0);
    /**
     * draw and animateToTarget write into this one object instead of allocating a new one.
     */
    private PreviewItem currentParams = new PreviewItem(0, 0, 0, 0);
    boolean animating = false;

    private int iconSize;
    private int availableSize;
    private float itemScale;
    private float gap;
    private int offsetX;
    private int offsetY;
    /**
     * -1 makes the first setPosition call compute the sizes, even if the icon size comes out as 0.
     */
    private int lastSize = -1;

    ScaleAnimationHost(FolderIcon folderIcon, UnusedPlaceholder unused) {
        this(folderIcon, 2, 2, 2);
    }

    /** styleIndex is the LauncherPrefs.getFolderPreviewStyleIndex value this style stands for. */
    ScaleAnimationHost(FolderIcon folderIcon, int columns, int rows, int styleIndex) {
        super(folderIcon);
        this.columns = columns;
        this.rows = rows;
        this.styleIndex = styleIndex;
        previewView = folderIcon;
    }

    @Override
    public int getPreviewHeight() {
        return styleIndex;
    }

    @Override
    public int getPreviewWidth() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public void setPosition(int w, int h) {
        float scale = mFolderIcon.getFolderScale(mFolderIcon.getContext(), mFolderIcon.getFolderInfo());
        int newIconSize = (int) (w * scale);
        // Example: w 100, folder scale 1, ring size 120 with padding 10, and h 100 give iconSize
        // 100 and availableSize 100. itemScale is then 100 x 0.72 / (100 x 2) = 0.36 and gap is 3.
        // The grid is 2 x 36 + 3 = 75, and both offsets are (100 - 75) / 2 = 12 after truncation.
        // Sizes are recomputed only when the icon size or h changes.
        if (iconSize != newIconSize || lastSize != h) {
            iconSize = newIconSize;
            lastSize = h;
            availableSize = (int) ((FolderAnimHost.ringSize - FolderAnimHost.ringPadding * 2) * scale);
            // The icons share 72% of the ring across the longer side, with 3% of an icon between
            // them; the grid is centred in the width and in the ring's height.
            itemScale = availableSize * .72f / (iconSize * Math.max(columns, rows));
            gap = iconSize * .03f;
            offsetX = (int) ((lastSize - gridSize(columns)) / 2);
            offsetY = (int) ((availableSize - gridSize(rows)) / 2);
        }
    }

    private float gridSize(int cells) {
        // Length of the given number of cells plus the gaps between them; 75 for two cells in the
        // example above.
        return cells * iconSize * itemScale + (cells - 1) * gap;
    }

    /** Slot index in reading order; an index past the grid gets the centre of the grid. */
    PreviewItem layoutItem(int index, PreviewItem recycledItem) {
        // Example with cell 36 and gap 3: slot 3 in two columns is column 1, row 1, so both
        // translations are 39; slot 4 or higher lands at (75 - 36) / 2 = 19.5 on both axes. The
        // title view's top padding is then added to y.
        float cell = iconSize * itemScale;
        float transX;
        float transY;
        if (index < columns * rows) {
            transX = (index % columns) * (cell + gap);
            transY = (index / columns) * (cell + gap);
        } else {
            transX = (gridSize(columns) - cell) / 2;
            transY = (gridSize(rows) - cell) / 2;
        }
        transY += mFolderIcon.titleView.getPaddingTop();
        // A passed item is overwritten in place and returned, so a caller that keeps one object
        // sees it change.
        if (recycledItem == null) {
            recycledItem = new PreviewItem(transX, transY, itemScale, 255);
        } else {
            recycledItem.translationX = transX;
            recycledItem.translationY = transY;
            recycledItem.scale = itemScale;
            recycledItem.alpha = 255;
        }
        return recycledItem;
    }

    @Override
    public void animateToTarget(DragLayer dragLayer, AnimatedDragView dv, Rect from, Rect to,
            float scale, int index, Runnable onEndAction) {
        currentParams = layoutItem(index, currentParams);
        float size = iconSize * currentParams.scale;
        // The slot centre, in the icon and then by the drag scale; the drag view's centre ends there.
        int px = Math.round(Math.round(currentParams.translationX + offsetX + size / 2) * scale);
        int py = Math.round(Math.round(currentParams.translationY + offsetY + size / 2) * scale);
        to.offset(px - dv.getMeasuredWidth() / 2, py - dv.getMeasuredHeight() / 2);
        float finalScale = scale * currentParams.scale;
        dragLayer.animateView(dv, from, to, 0.5f, 1.0f, 1.0f, finalScale, finalScale, 400,
                new DecelerateInterpolator(2), new AccelerateInterpolator(2), onEndAction, 0, null);
    }

    @Override
    public void draw(Canvas canvas) {
        // a custom icon replaces the preview
        if (mFolderIcon.getFolderInfo().hasCustomIcon) return;
        Folder folder = mFolderIcon.getFolder();
        if (folder == null || (folder.getItemCount() == 0 && !animating)) return;
        ArrayList items = folder.getItemsInReadingOrder();
        // While animating, the animated icon is used, so an empty folder's item list is never
        // indexed; otherwise the first item's top compound drawable goes to sizeDrawable.
        sizeDrawable(animating ? animParams.icon : ((TextView) items.get(0)).getCompoundDrawables()[1]);
        if (animating) {
            drawItem(canvas, animParams);
            return;
        }
        // Items past columns x rows are not drawn: a 10-item folder shows its first four in
        // reading order.
        int count = Math.min(items.size(), columns * rows);
        for (int i = 0; i < count; i++) {
            currentParams = layoutItem(i, currentParams);
            currentParams.icon = ((TextView) items.get(i)).getCompoundDrawables()[1];
            drawItem(canvas, currentParams);
        }
    }

    private void drawItem(Canvas canvas, PreviewItem item) {
        canvas.save();
        // Translate comes before scale, so the offsets are in unscaled pixels and the icon's
        // 0..iconSize bounds shrink to one cell.
        canvas.translate(item.translationX + offsetX, item.translationY + offsetY);
        canvas.scale(item.scale, item.scale);
        canvas.setDrawFilter(drawFilter);
        Drawable d = item.icon;
        if (d != null) {
            // The drawable belongs to an item's TextView, so its bounds are put back afterwards.
            sTempRect.set(d.getBounds());
            d.setBounds(0, 0, iconSize, iconSize);
            d.setFilterBitmap(true);
            d.draw(canvas);
            d.setFilterBitmap(false);
            d.setBounds(sTempRect);
        }
        canvas.restore();
    }

    @Override
    public void animateDrawable(Drawable d, int duration, AnimatorListenerAdapter listener) {
        sizeDrawable(d);
        // The icon starts full size in the middle of the ring and shrinks into slot 0.
        PreviewItem slot = layoutItem(0, null);
        // Integer division: availableSize 100 and a 48 px icon give 26, before the title padding
        // is added to y.
        float transX = (availableSize - d.getIntrinsicWidth()) / 2;
        float transY = (availableSize - d.getIntrinsicHeight()) / 2 + mFolderIcon.titleView.getPaddingTop();
        animParams.icon = d;
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        // ScaleUpdateListener2 gets the start point and slot 0 for each frame, and
        // AnimatingFlagListener wraps the caller's listener.
        va.addUpdateListener(new ScaleUpdateListener2(this, transX, slot, transY));
        va.addListener(new AnimatingFlagListener(this, listener));
        va.setDuration(duration);
        va.start();
    }
}
