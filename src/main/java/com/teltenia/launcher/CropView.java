/*
 * Shows a tiled image that the user drags to pan and pinches to zoom, and keeps it shifted and
 * scaled so it covers the view. It also reports which part of the image is on screen. The image
 * center is held in offsetX and offsetY in source pixels. imageMatrix holds the source rotation
 * and inverseMatrix its reverse, so screen deltas pass through inverseMatrix before they move the
 * offsets, and syncTileOffset copies the rounded center to the renderer. setTileSource must run
 * before any geometry call, since those calls read the renderer's source as a RegionTileSource. A
 * touch-down also fades the touch callback's wallpaper strip out, and a tap fades it back in.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.photos.tiles.RegionTileSource;

import com.android.photos.views.TiledImageView;
import com.android.photos.views.TileSource;

public class CropView extends TiledImageView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Read back as a CropTouchCallback in onTouchEvent, so any other implementation set here fails
     * that cast on the first touch.
     */
    LauncherMarkerInterface touchListener;
    /**
     * Centroid of the previous event's pointers; a move pans by the difference between it and the
     * current centroid.
     */
    private float lastX;
    private float lastY;
    /**
     * Centroid and time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private float startX;
    private float startY;
    private long lastDownTime;
    /**
     * When false, touches still fade the overlay but never pan or zoom.
     */
    private boolean interactive = true;
    private ScaleGestureDetector gestureDetector;
    /**
     * Smallest scale at which the rotated image still covers the view; updateScale sets it and
     * onScale uses it as the lower bound.
     */
    private float minScale;
    Matrix imageMatrix;
    Matrix inverseMatrix;
    /**
     * Image center in source pixels, kept as float so that small drag steps add up; the renderer
     * only gets the rounded value.
     */
    private float offsetX;
    private float offsetY;
    private RectF visibleRect = new RectF();
    /**
     * Scratch arrays reused by every call. getScaledSize returns sizeBuffer itself, so callers
     * must read its values before the next call.
     */
    private float[] dragDelta = { 0f, 0f };
    private float[] scaleVector = { 0f, 0f };
    private float[] edgeDelta = { 0f, 0f };
    private float[] sizeBuffer = { 0f, 0f };
    private float[] centerBuffer = { 0f, 0f };

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new ScaleGestureDetector(context, this);
        imageMatrix = new Matrix();
        inverseMatrix = new Matrix();
    }

    /**
     * Example: a 1080x1920 view over an unrotated 2000x1000 image gives minScale max(0.54, 1.92) =
     * 1.92. Rotated by 90, the mapped size is 1000x2000 and minScale is max(1.08, 0.96) = 1.08.
     * With fullReset the scale ends at max(minScale, 1); otherwise the current zoom is kept unless
     * it falls below the new minimum.
     */
    private void updateScale(int viewW, int viewH, TileSource source, boolean fullReset) {
        synchronized (mLock) {
            if (fullReset) {
                mRenderer.scale = 1f;
            }
            if (source != null) {
                float[] scaledSize = getScaledSize();
                minScale = Math.max(viewW / scaledSize[0], viewH / scaledSize[1]);
                mRenderer.scale = Math.max(minScale, mRenderer.scale);
            }
        }
    }

    /**
     * Writes where the scaled, rotated image lies in view coordinates. Example with no rotation,
     * scale 1, a 2000-wide image and a 1000-wide view: offsetX 1000 gives centerX 500, left -500
     * and right 1500. offsetX 500 gives centerX 1000 and left 0, so the image's left edge meets
     * the view's.
     */
    private void computeVisibleRect(RectF outRect) {
        float viewW = getWidth();
        float viewH = getHeight();
        float[] scaledSize = getScaledSize();
        float sizeW = scaledSize[0];
        float sizeH = scaledSize[1];
        float sourceHalfW = ((RegionTileSource) mRenderer.source).getWidth() / 2f;
        float sourceHalfH = ((RegionTileSource) mRenderer.source).getHeight() / 2f;

        // Turns the center offset into a position inside the rotated image: first relative to the
        // image center, then rotated, then shifted by half the rotated size.
        float[] pt = centerBuffer;
        pt[0] = offsetX - sourceHalfW;
        pt[1] = offsetY - sourceHalfH;

        imageMatrix.mapPoints(pt);
        float halfSizeW = sizeW / 2f;
        pt[0] = pt[0] + halfSizeW;
        float halfSizeH = sizeH / 2f;
        pt[1] = pt[1] + halfSizeH;

        float scale = mRenderer.scale;
        float halfViewW = viewW / 2f;
        float centerX = ((sizeW - viewW) / 2f + (halfViewW - pt[0])) * scale + halfViewW;
        float halfViewH = viewH / 2f;
        float centerY = ((sizeH - viewH) / 2f + (halfViewH - pt[1])) * scale + halfViewH;

        float halfW = halfSizeW * scale;
        float halfH = halfSizeH * scale;
        outRect.left = (centerX - halfW);
        outRect.right = (centerX + halfW);
        outRect.top = (centerY - halfH);
        outRect.bottom = (centerY + halfH);
    }

    /**
     * Rotates the source size by imageMatrix and takes absolute values, so a 90 or 270 rotation
     * swaps width and height.
     */
    private float[] getScaledSize() {
        float width = ((RegionTileSource) mRenderer.source).getWidth();
        float height = ((RegionTileSource) mRenderer.source).getHeight();
        float[] size = sizeBuffer;
        size[0] = width;
        size[1] = height;
        imageMatrix.mapPoints(size);

        size[0] = Math.abs(size[0]);
        size[1] = Math.abs(size[1]);
        return size;
    }

    private void syncTileOffset() {
        mRenderer.centerX = Math.round(offsetX);
        mRenderer.centerY = Math.round(offsetY);
    }

    /**
     * Turns the visible rect into the on-screen part of the image, divided by scale. In the
     * example above (left -500, scale 1) it spans 500 to 1500. The max with 0 keeps the start
     * inside the image.
     */
    public RectF getViewportRect() {
        RectF rect = visibleRect;
        computeVisibleRect(rect);

        float scale = mRenderer.scale;
        float left = Math.max(-rect.left / scale, 0);
        float top = Math.max(-rect.top / scale, 0);
        float right = getWidth() / scale + left;
        float bottom = getHeight() / scale + top;

        return new RectF(left, top, right, bottom);
    }

    /**
     * Unlike onScale, this value is not clamped to minScale.
     */
    public void setScale(float scale) {
        synchronized (mLock) {
            mRenderer.scale = scale;
        }
    }

    @Override
    public void setTileSource(TileSource source, Runnable after) {
        super.setTileSource(source, after);
        // The offsets and matrices are rebuilt from the renderer after super, and then the scale
        // is reset. Before layout, getWidth is 0, so minScale is 0 and the scale stays 1 until
        // onSizeChanged recomputes it.
        offsetX = mRenderer.centerX;
        offsetY = mRenderer.centerY;
        imageMatrix.reset();
        imageMatrix.setRotate(mRenderer.rotation);
        inverseMatrix.reset();
        inverseMatrix.setRotate(-mRenderer.rotation);
        updateScale(getWidth(), getHeight(), source, true);
    }

    public void setTouchListener(LauncherMarkerInterface listener) {
        touchListener = listener;
    }

    public void setInteractive(boolean enabled) {
        interactive = enabled;
    }

    public int getImageRotation() {
        return mRenderer.rotation;
    }

    public Point getImageSize() {
        return new Point(((RegionTileSource) mRenderer.source).getWidth(), ((RegionTileSource) mRenderer.source).getHeight());
    }

    /**
     * Adds the visible rect's left edge in source pixels, rounded up, to offsetX so the image's
     * left edge lands on the view's left edge. With left -500 at scale 1, offsetX drops by 500.
     * Only the horizontal offset changes. If the view has no size yet, a layout listener is added,
     * and the shift below still runs.
     */
    public void alignToTile() {
        if (getWidth() == 0 || getHeight() == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new CropViewLayoutListener(this));
        }

        RectF rect = visibleRect;
        computeVisibleRect(rect);
        float scale = mRenderer.scale;
        offsetX = (float) (offsetX + Math.ceil(rect.left / scale));
        syncTileOffset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float centerX;
        float centerY;
        // The centroid leaves out the lifting pointer. With fingers at x 100 and 300 and the
        // second one lifting, the center is 100, so the next move pans from the remaining finger
        // instead of jumping.
        float avgX = 0;
        float avgY = 0;
        int action = event.getActionMasked();
        boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        int skipIndex = pointerUp ? event.getActionIndex() : -1;

        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            if (skipIndex == i) {
                continue;
            }
            avgX += event.getX(i);
            avgY += event.getY(i);
        }
        float divisor = pointerUp ? pointerCount - 1 : pointerCount;
        centerX = avgX / divisor;
        centerY = avgY / divisor;

        if (action == MotionEvent.ACTION_DOWN) {
            startX = centerX;
            startY = centerY;
            lastDownTime = System.currentTimeMillis();
            if (touchListener != null) {
                // Fade out the overlay while the image is being touched.
                CropTouchCallback callback = (CropTouchCallback) touchListener;
                LauncherViewPropertyAnimator animator = callback.animator;
                if (animator != null) {
                    animator.cancel();
                }
                // If the strip is fully shown, the coming tap is marked to be ignored, so this
                // touch only hides the strip.
                if (callback.owner.wallpaperStrip.getAlpha() == 1f) {
                    callback.owner.ignoreNextTap = true;
                }
                callback.animator = new LauncherViewPropertyAnimator(callback.owner.wallpaperStrip);
                LauncherViewPropertyAnimator fadeOut = callback.animator;
                fadeOut.alpha(0f);
                fadeOut.setDuration(150L);
                fadeOut.addListener(new CropFadeOutListener(callback));
                LauncherViewPropertyAnimator withInterpolator = callback.animator;
                AccelerateInterpolator interpolator = new AccelerateInterpolator(0.75f);
                withInterpolator.propertiesToSet.add(AnimatedProperty.INTERPOLATOR);
                withInterpolator.interpolator = interpolator;
                callback.animator.start();
            }
        }
        else if (action == MotionEvent.ACTION_UP) {
            ViewConfiguration config = ViewConfiguration.get(getContext());
            float dx = startX - centerX;
            float dy = startY - centerY;
            // Compares the squared distance with the squared touch slop, so no square root is
            // needed; a tap must also end within the tap timeout.
            float distance = dx * dx + dy * dy;
            float touchSlop = config.getScaledTouchSlop();
            touchSlop = touchSlop * touchSlop;
            long now = System.currentTimeMillis();
            if (touchListener != null) {
                if (distance < touchSlop && now < lastDownTime + ViewConfiguration.getTapTimeout()) {
                    // A tap brings the overlay back, unless it was visible when the touch began.
                    CropTouchCallback callback = (CropTouchCallback) touchListener;
                    boolean ignoreTap = callback.owner.ignoreNextTap;
                    callback.owner.ignoreNextTap = false;
                    if (!ignoreTap) {
                        LauncherViewPropertyAnimator animator = callback.animator;
                        if (animator != null) {
                            animator.cancel();
                        }
                        callback.owner.wallpaperStrip.setVisibility(View.VISIBLE);
                        callback.animator = new LauncherViewPropertyAnimator(callback.owner.wallpaperStrip);
                        LauncherViewPropertyAnimator fadeIn = callback.animator;
                        fadeIn.alpha(1f);
                        fadeIn.setDuration(150L);
                        fadeIn.setInterpolator(new DecelerateInterpolator(0.75f));
                        callback.animator.start();
                    }
                }
                ((CropTouchCallback) touchListener).owner.ignoreNextTap = false;
            }
        }

        if (!interactive) {
            return true;
        }
        synchronized (mLock) {
            // The detector may call onScale from here, which then runs while holding mLock.
            gestureDetector.onTouchEvent(event);

            if (action == MotionEvent.ACTION_MOVE) {
                // A finger moving 100 px right at scale 2 gives -50 source pixels, so the image
                // follows the finger; inverseMatrix turns the step into source axes.
                float[] delta = dragDelta;
                delta[0] = (lastX - centerX) / mRenderer.scale;
                delta[1] = (lastY - centerY) / mRenderer.scale;
                inverseMatrix.mapPoints(delta);
                offsetX += delta[0];
                offsetY += delta[1];
                syncTileOffset();
                invalidate();
            }

            if (mRenderer.source != null) {
                // Pull the image back so that it keeps covering the view.
                RectF rect = visibleRect;
                computeVisibleRect(rect);
                float scale = mRenderer.scale;

                // Rotating (1, 1) shows which axes keep a positive sign under the rotation;
                // corrections on those axes are rounded up.
                float[] dir = scaleVector;
                dir[0] = 1f;
                dir[1] = 1f;
                imageMatrix.mapPoints(dir);

                float[] correct = edgeDelta;
                correct[0] = 0;
                correct[1] = 0;
                // A positive left edge means a gap on the left. A left of 20 at scale 2 moves the
                // center 10 source pixels right, which pulls the image left. Only one side per
                // axis is corrected, and the left and top sides are checked first.
                if (rect.left > 0f) {
                    correct[0] = rect.left / scale;
                } else if (rect.right < getWidth()) {
                    correct[0] = (rect.right - getWidth()) / scale;
                }
                if (rect.top > 0f) {
                    correct[1] = (float) Math.ceil(rect.top / scale);
                } else if (rect.bottom < getHeight()) {
                    correct[1] = (rect.bottom - getHeight()) / scale;
                }
                for (int i = 0; i <= 1; i++) {
                    if (dir[i] > 0f) {
                        correct[i] = (float) Math.ceil(correct[i]);
                    }
                }

                // The correction is worked out in screen axes and turned into source axes before
                // it is added.
                inverseMatrix.mapPoints(correct);
                offsetX += correct[0];
                offsetY += correct[1];
                syncTileOffset();
            }
        }

        // Saved on every interactive event, ACTION_DOWN included, so the first move is measured
        // from the touch-down point.
        lastX = centerX;
        lastY = centerY;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        mRenderer.scale *= detector.getScaleFactor();
        mRenderer.scale = Math.max(minScale, mRenderer.scale);
        invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recomputes minScale for the new size without a reset, so the current zoom is kept unless
        // it would leave gaps.
        updateScale(w, h, mRenderer.source, false);
    }
}
