/*
 * Draws one bitmap at its natural size on a view that is placed inside the DragLayer by
 * translation, not by layout position. show adds the view, moves it so the registration point sits
 * under the touch, and starts a 150 ms pick-up from the initial scale to 1. move repeats that
 * placement as the finger moves, and remove cancels the animation and detaches the view. The drag
 * region, the visualize offset and the colour tint are kept here for other drag code to read. The
 * pick-up animator has two update listeners, PickUpScaleListener for the scale and
 * ProgressUpdateListener.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.view.View;

/**
 * The picture of a dragged item that follows the finger over the DragLayer. The touch point stays
 * at (registrationX, registrationY) of the bitmap; show and move place it from touch coordinates,
 * and the pick-up grows it from its initial scale to full size.
 */
public class AnimatedDragView extends View {
    /** The alpha a drop animation fades the view to; 1 leaves it opaque. */
    static float dragAlpha = 1.0f;

    private final DragLayer dragLayer;
    private final Bitmap bitmap;
    /**
     * FILTER_BITMAP_FLAG smooths the bitmap while it is drawn at a reduced scale during the
     * pick-up.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int registrationX;
    private final int registrationY;
    private final ValueAnimator pickUpAnimator;
    private Rect dragRegion;
    private Point dragVisualizeOffset;
    /**
     * This is set on the first onDraw, so hasDrawn reports whether the picture has been drawn at
     * least once.
     */
    private boolean hasDrawn;

    /** How far a DragLayer.animateView move has carried the view, and the pick-up's progress. */
    int posX;
    int posY;
    float animationProgress;

    public AnimatedDragView(DragLayer dragLayer, Bitmap bitmap, int registrationX, int registrationY, float initialScale) {
        super(dragLayer.getContext());
        this.dragLayer = dragLayer;
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        // The drag region starts as the whole bitmap until setDragRegion narrows it.
        dragRegion = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        setScaleX(initialScale);
        setScaleY(initialScale);
        // The animator runs from initialScale to 1; for example, an initial scale of 0.8 grows to
        // full size over 150 ms.
        pickUpAnimator = ValueAnimator.ofFloat(initialScale, 1f);
        pickUpAnimator.setDuration(150);
        pickUpAnimator.addUpdateListener(new ProgressUpdateListener(this));
        pickUpAnimator.addUpdateListener(new PickUpScaleListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is measured to exactly the bitmap size whatever the parent's specs, so the
        // picture is never stretched.
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        hasDrawn = true;
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
    }

    public boolean hasDrawn() {
        return hasDrawn;
    }

    /** Tints the picture with the colour (a drop target's hover colour); 0 clears the tint. */
    public void setColor(int color) {
        // SRC_ATOP paints the colour only over pixels the bitmap already covers, so the icon keeps
        // its shape and its transparent parts stay clear.
        paint.setColorFilter(color == 0 ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    public void setDragRegion(Rect region) {
        dragRegion = region;
    }

    /** The part of the bitmap that stands for the item (the icon without its padding). */
    public Rect getDragRegion() {
        return dragRegion;
    }

    public int getDragRegionWidth() {
        return dragRegion.width();
    }

    public void setDragVisualizeOffset(Point offset) {
        dragVisualizeOffset = offset;
    }

    /** Where the drop outline stands off the drag region, or null for no offset. */
    public Point getDragVisualizeOffset() {
        return dragVisualizeOffset;
    }

    public int getRegistrationX() {
        return registrationX;
    }

    public int getRegistrationY() {
        return registrationY;
    }

    /** The drag region's top inside the bitmap. */
    public int getOffsetY() {
        // For a drag region of (4, 10, 60, 70) this returns 10.
        return dragRegion.top;
    }

    /** Adds the view to the drag layer with the touch point at (touchX, touchY) and grows it. */
    public void show(int touchX, int touchY) {
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        lp.customPosition = true;
        dragLayer.addView(this, lp);
        // The view is placed before the animation starts, so the first frame already sits under
        // the finger.
        move(touchX, touchY);
        pickUpAnimator.start();
    }

    /** Moves the view so that its registration point is under (touchX, touchY). */
    public void move(int touchX, int touchY) {
        // With registration (40, 50) and a touch at (300, 500), the view is shifted by (260, 450)
        // from its layout position, which puts bitmap point (40, 50) under the finger.
        setTranslationX(touchX - registrationX);
        setTranslationY(touchY - registrationY);
    }

    public void remove() {
        // The animator is cancelled first, so no later scale update reaches a view that has left
        // the layer.
        pickUpAnimator.cancel();
        // Checking the parent makes remove harmless when show was never called or when remove runs
        // twice.
        if (getParent() != null) {
            dragLayer.removeView(this);
        }
    }

    static final class PickUpScaleListener implements ValueAnimator.AnimatorUpdateListener {
        final AnimatedDragView view;

        PickUpScaleListener(AnimatedDragView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is the scale itself, running from initialScale to 1, so it is
            // applied to both axes unchanged.
            float scale = (Float) animation.getAnimatedValue();
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
