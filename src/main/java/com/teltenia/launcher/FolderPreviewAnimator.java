/*
 * Lays out and draws a folder icon's preview as a stack of up to three item icons. The first item
 * sits centred in front, the second to its left and the third to its right, with both side items
 * shrunk and darkened. setPosition derives the icon, preview and item sizes and the offsets that
 * computeItemPosition, drawItem and animateToTarget read, so it has to run before them. draw
 * reuses currentPos for each slot. In previewMode, draw paints only singlePos, whose icon
 * animateDrawable sets before it runs a 0 to 1 value animator.
 */
package com.teltenia.launcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.teltenia.launcher.coom.R;
import com.teltenia.launcher.setting.prefs.LauncherPrefs;

import java.util.ArrayList;

class FolderPreviewAnimator extends FolderIconAnimator {
    /**
     * When set, draw ignores the folder's items and paints only singlePos, even if the folder is
     * empty.
     */
    boolean previewMode = false;
    boolean animating;
    private float scaleFactor = 1f;
    private float iconScale = 1f;
    private int iconSize;
    private int itemSize;
    private float itemScale;
    private int offsetX;
    private int offsetY;
    /**
     * Starts at -1 so that, for any non-negative h, the first setPosition call does not match the
     * cached values and computes the layout; it stores the h argument.
     */
    private int lastWidth = -1;
    /**
     * Scratch item reused by draw and animateToTarget so no PreviewItem is allocated per frame;
     * each computeItemPosition call overwrites it.
     */
    private PreviewItem currentPos = new PreviewItem(0, 0, 0, 0);
    PreviewItem singlePos = new PreviewItem(0, 0, 0, 0);
    private static final DrawFilter sAntiAliasFilter =
            new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);;
    private int previewSize;
    private float stackOffset;

    FolderPreviewAnimator(FolderIcon iv, UnusedPlaceholder lp) {
        super(iv);
    }

    /**
     * Maps an item index to a slot and fills result, or a new PreviewItem when result is null.
     * Indexes 0, 3 and anything above 3 go to slot 1 (centre), index 1 goes to slot 0 (left) and
     * index 2 stays slot 2 (right); negative indexes drop by one more. Side slots get an
     * offsetRatio of plus or minus 1/3, so scaleRatio is about 0.883 and alpha is (int)(80 / 3) =
     * 26. The centre gets ratio 0, full scale and alpha 0.
     */
    public PreviewItem computeItemPosition(int i, PreviewItem result) {
        float s = 1.0f;

        switch (i) {
            case 0:
                i = 1;
                break;
            case 3:
                i = 1;
                break;
            default:
                if (i <= 1) {
                    i -= 1;
                } else if (i > 3) {
                    i = 1;
                }
                break;
        }

        float x = 0.0f;
        final float scaledSize;
        final float offsetRatio = (i - 1) * 1.0f / 3.0f;
        final float scaleRatio = 1.0f - Math.abs(offsetRatio) * 0.35f;
        // integer division, as the preview size is an int
        final float center = previewSize / 2;
        final float spread = Math.abs(offsetRatio) * stackOffset;
        float shrink, top;
        int alpha;
        // Side items are pushed outward by spread and by the width lost to shrinking, which keeps
        // them symmetric about center. With previewSize 100, itemSize 80 and stackOffset 19.2,
        // spread is 6.4, scaledSize about 70.67 and shrink about 9.33. That puts the left item at
        // about x = -5.73 and the right one at about 35.07, whose right edge at about 105.73
        // mirrors the left.
        position:
        {
            scaledSize = itemSize * scaleRatio;
            shrink = (1 - scaleRatio) * itemSize;
            // The item is centred vertically in the preview, moved down by the title view's top
            // padding and up by folderPadding, which gets smaller as the folder scale and icon
            // scale grow.
            top = (previewSize - scaledSize) / 2.0f + mFolderIcon.titleView.getPaddingTop();
            float folderPadding = (1.5f - scaleFactor * 0.85f * iconScale) * FolderAnimHost.ringPadding;
            alpha = (int) (Math.abs(offsetRatio) * 80.0f);
            top -= folderPadding;
            if (offsetRatio < 0.0f) {
                x = center - (itemSize / 2 + spread + shrink);
                break position;
            }
            if (offsetRatio > 0.0f) {
                x = itemSize / 2 + spread + shrink + center - scaledSize;
                break position;
            }
            x = center - (itemSize / 2);
        }

        s = itemScale * scaleRatio;
        if (result == null) {
            return new PreviewItem(x, top, s, alpha);
        }
        result.translationX = x;
        result.translationY = top;
        result.scale = s;
        result.alpha = alpha;
        return result;
    }

    @Override
    public void animateToTarget(DragLayer drawLayer, AnimatedDragView view, Rect from, Rect to, float finalScale,
              int i, Runnable endAction) {
        // Finds the centre of the scaled icon in slot i, preview offsets included, scales that
        // point by finalScale and moves the to rectangle so the dragged view's centre lands on it.
        int[] center = new int[2];
        currentPos = computeItemPosition(i, currentPos);
        currentPos.translationX += offsetX;
        currentPos.translationY += offsetY;
        float translationX = currentPos.translationX + currentPos.scale * iconSize / 2;
        float translationY = currentPos.translationY + currentPos.scale * iconSize / 2;
        center[0] = Math.round(translationX);
        center[1] = Math.round(translationY);

        float finalItemScale = currentPos.scale * finalScale;
        center[0] = Math.round(center[0] * finalScale);
        center[1] = Math.round(center[1] * finalScale);
        to.offset(center[0] - view.getMeasuredWidth() / 2,
                center[1] - view.getMeasuredHeight() / 2);

        float aspectRatio = 1.0f;
        // Slots below 3 pass 0.5 rather than 0 as the value after the rectangles; the call also
        // passes 400, a decelerate and accelerate interpolator pair, and endAction.
        drawLayer.animateView(view, from, to, (i < 3 ? 0.5f : 0f), 1f, aspectRatio, finalItemScale,
                finalItemScale, 400,
                new DecelerateInterpolator(2), new AccelerateInterpolator(2), endAction,
                0, null);
    }

    /**
     * Paints one item by moving the canvas to its slot plus the preview offsets and scaling it.
     * The icon is drawn at iconSize square under a black SRC_ATOP tint whose alpha comes from the
     * slot, so side items come out darker.
     */
    private void drawItem(Canvas canvas, PreviewItem pItem) {
        canvas.save();
        canvas.translate(pItem.translationX + offsetX, pItem.translationY + offsetY);
        canvas.scale(pItem.scale, pItem.scale);
        Drawable dr = pItem.icon;
        canvas.setDrawFilter(sAntiAliasFilter);
        if (dr != null) {
            final int intrinsicWidth = iconSize;
            Rect bounds = new Rect(dr.getBounds());
            dr.setBounds(0, 0, intrinsicWidth, iconSize);
            dr.setFilterBitmap(true);
            dr.setColorFilter(Color.argb(pItem.alpha, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
            dr.draw(canvas);
            // The drawable belongs to the item's view, so its bounds, the tint and bitmap
            // filtering are undone after drawing.
            dr.setBounds(bounds);
            dr.clearColorFilter();
            dr.setFilterBitmap(false);
        }
        canvas.restore();
    }

    /**
     * Stores scaleFactor and iconScale first, then skips the rest when the derived iconSize and
     * the stored h are unchanged. With w 100 and a folder scale of 1, scale is 0.69 and iconSize
     * is 69. If ringSize is 100 and ringPadding is 10, previewSize is (int)(80 * 0.69) = 55, items
     * get about 80 percent of that (roughly 44), and stackOffset is 24 percent of the item size.
     */
    @Override
    public void setPosition(int w, int h) {
        FolderIcon iv = mFolderIcon;
        scaleFactor = iv.getFolderScale(iv.getContext(), iv.getFolderInfo());
        iconScale = LauncherPrefs.getIconScale(iv.getContext());
        float scale = 0.69f * scaleFactor;
        int halfIconSize = (int) ((float) ((float) w * scale));
        if (iconSize == halfIconSize && lastWidth == h) {
            return;
        }
        this.iconSize = halfIconSize;
        this.lastWidth = h;
        this.previewSize = (int) ((FolderAnimHost.ringSize - FolderAnimHost.ringPadding * 2) * scale);
        final float previewItemScale = 0.80f;
        final int previewItemSize = (int) (previewSize * previewItemScale);
        itemScale = previewItemSize * 1.0f / iconSize;
        itemSize = (int) (iconSize * itemScale);
        stackOffset = itemSize * 0.24f;
        // offsetX centres the preview horizontally within lastWidth, which holds h; offsetY moves
        // it down by the scaled ring padding.
        offsetX = (lastWidth - previewSize) / 2;
        offsetY = (int) (FolderAnimHost.ringPadding * scale);
    }

    /**
     * Returns early when the folder info hides the preview, when there is no folder, or when the
     * folder is empty outside preview mode. Items are painted back to front so the first item ends
     * on top. With three items, center is 1: item 1 is drawn in the left slot, then item 2 in the
     * right slot, then item 0 in the centre. With two items only item 1 and then item 0 are drawn,
     * and with one item only item 0.
     */
    @Override
    public void draw(Canvas canvas) {
        if (mFolderIcon.getFolderInfo().hidePreview) {
            return;
        }
        Folder folder = mFolderIcon.getFolder();
        if (folder == null) return;
        if (folder.getItemCount() == 0 && !previewMode) return;
        ArrayList<TextView> items = folder.getItemsInReadingOrder();
        Drawable d = previewMode ? singlePos.icon :
                items.get(0).getCompoundDrawables()[1];
        sizeDrawable(d);

        if (!previewMode) {
            int pos = Math.min(items.size(), 3);
            int center = (pos - 1) / 2;
            for (int i = 1; i < center + 1; i++) {
                Drawable front = items.get(i).getCompoundDrawables()[1];
                currentPos = computeItemPosition(i, currentPos);
                currentPos.icon = front;
                drawItem(canvas, currentPos);
            }

            for (int i = pos - 1; i >= center + 1; i--) {
                Drawable back = items.get(i).getCompoundDrawables()[1];
                currentPos = computeItemPosition(i, currentPos);
                currentPos.icon = back;
                drawItem(canvas, currentPos);
            }
            if (pos > 0) {
                Drawable back = items.get(0).getCompoundDrawables()[1];
                currentPos = computeItemPosition(0, currentPos);
                currentPos.icon = back;
                drawItem(canvas, currentPos);
            }
        } else {
            drawItem(canvas, singlePos);
        }
    }

    /**
     * Animates a single drawable into the preview. dest is the centre slot, and x and y centre the
     * drawable in the preview, lowered by half the title padding, as the start point handed to the
     * updater. The delay argument becomes the animator's duration, and onComplete is passed on
     * through DelegatingAnimatorListener.
     */
    @Override
    public void animateDrawable(Drawable d, int delay, AnimatorListenerAdapter onComplete) {
        sizeDrawable(d);
        PreviewItem dest = computeItemPosition(0, null);
        final float x = (previewSize - d.getIntrinsicWidth()) / 2;
        final float y = (previewSize - d.getIntrinsicHeight()) / 2 + mFolderIcon.titleView.getPaddingTop() / 2;

        singlePos.icon = d;

        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(new PreviewAnimationUpdater(this, x, dest, y));
        va.addListener(new DelegatingAnimatorListener(this, onComplete));
        va.setDuration(delay);
        va.start();
    }

    @Override
    public int getPreviewWidth() {
        return R.drawable.portal_ring_inner_holo;
    }

    @Override
    public int getPreviewHeight() {
        return 1;
    }
}
