/*
 * Grows and shrinks the highlight ring over a cell when a folder icon accepts or releases a drop.
 * The ring drawable, size and padding are static and shared by every instance. They are reloaded
 * on the main thread whenever FolderIcon.sFromSaveState is set. Each animate call cancels the
 * opposite animator before starting its own 100 ms run from 0 to 1. drawRing paints the ring at
 * currentSize over the chosen cell of the layout it is given.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import app.launcher.util.CommonUtils;

import com.teltenia.launcher.coom.R;

/**
 * Manages the opening and closing animations of the preview holo.
 */
public class FolderAnimHost implements CellLayout.FolderRing {

    /**
     * Shared by every folder ring; a null drawable makes drawRing draw nothing.
     */
    public static Drawable ringDrawable=null;
    public static int ringSize = -1;
    public static int ringPadding = -1;

    public int outerSize;
    public int innerSize;

    public float scale;

    CellLayout targetLayout;
    /** The cell the ring stands on, and the ring's size as the animations grow and shrink it. */
    public int cellX;
    public int cellY;
    float currentSize;
    private ValueAnimator openAnimator = null;
    private ValueAnimator closeAnimator = null;
    public FolderIcon folderIcon = null;

    public FolderAnimHost(Launcher launcher, FolderIcon icon) {
        folderIcon = icon;
        Resources res = launcher.getResources();

        // The shared resources are reloaded only when FolderIcon flags it, and the flag is then
        // cleared. Later instances reuse the static values.
        if (FolderIcon.sFromSaveState) {
            // The resources are loaded only on the main thread; any other thread gets a
            // RuntimeException.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("FolderRingAnimator loading drawables on non-UI thread "
                    + Thread.currentThread());
            }

            ringSize = CommonUtils.getLauncherComponent().cellSize;
            ringPadding = res.getDimensionPixelSize(R.dimen.folder_preview_padding);
            ringDrawable = res.getDrawable(R.drawable.portal_ring_outer_holo);
            FolderIcon.sFromSaveState = false;
        }
    }

    public void setTargetLayout(CellLayout layout) {
        targetLayout = layout;
    }

    public void animateToAcceptState() {
        // Cancelling the closing animator first keeps the two animators from running against each
        // other.
        if (closeAnimator != null) {
            closeAnimator.cancel();
        }

        openAnimator = AnimatorUtils.createValueAnimator(new float[]{0f, 1f});
        openAnimator.setDuration(100);
        // The update listener is given the current shared ring size; the end listener receives
        // this host.
        openAnimator.addUpdateListener(new ScaleUpdateListener(this, ringSize));
        openAnimator.addListener(new FolderIconAnimListener(this));
        openAnimator.start();
    }

    public void animateToNaturalState() {
        // Mirror of animateToAcceptState: the opening animator is cancelled before the closing one
        // starts.
        if (openAnimator != null) {
            openAnimator.cancel();
        }

        closeAnimator = AnimatorUtils.createValueAnimator(new float[]{0f, 1f});
        closeAnimator.setDuration(100);
        closeAnimator.addUpdateListener(new ScaleAnimationListener(this, ringSize));
        closeAnimator.addListener(new FolderIconAnimatorListener(this));
        closeAnimator.start();
    }

    /** Draws the ring, currentSize across, over the centre of its cell. */
    @Override
    public void drawRing(Canvas canvas, CellLayout layout) {
        if (ringDrawable == null) {
            return;
        }
        int[] point = new int[2];
        layout.cellToPoint(cellX, cellY, point);
        // For example, a cell at (100, 200) that is 80 by 80 with currentSize 60 gives centre
        // (140, 240) and bounds 110, 210, 170, 270.
        int centerX = point[0] + layout.getCellWidth() / 2;
        int centerY = point[1] + layout.getCellHeight() / 2;
        int half = (int) (currentSize / 2);
        ringDrawable.setBounds(centerX - half, centerY - half, centerX + half, centerY + half);
        ringDrawable.draw(canvas);
    }
}
