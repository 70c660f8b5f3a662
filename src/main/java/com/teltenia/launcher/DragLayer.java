/*
 * Acts as the home screen's root FrameLayout and the hub that touches, coordinate mapping and drop
 * animations pass through. Each touch goes through the same chain in both onInterceptTouchEvent
 * and onTouchEvent: the intercept listener, the top floating view, the DragController, then the
 * FrameLayout default. Intercepting also adds a folder-closing check on the down event. The
 * coordinate helpers map any descendant into this layer's space, and both hit tests and drop
 * animations use them. Only one drop animation runs at a time, tracked in dropAnimator, and
 * dispatchDraw paints the edge-scroll band and the reveal circle over the children.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * The root of the home screen: it holds the workspace, the dock and the views laid over them,
 * hands the window insets to the children that take them (BoundsCallback), maps descendants'
 * coordinates into its own, and draws the reveal circle of an app launch from the last touch.
 */
public class DragLayer extends FrameLayout {
    /**
     * Holds the last insets received; each BoundsCallback child gets its own new Rect, so no child
     * can change this one.
     */
    private final Rect insets = new Rect();
    /**
     * Scratch point reused by getDescendantRectRelativeToSelf so that method allocates nothing per
     * call.
     */
    private final int[] tmpXY = new int[2];
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchStateListener touchStateListener;
    private float circleRadius;
    /**
     * lastTouchX and lastTouchY are where the last gesture went down, in this layer's coordinates;
     * they are recorded on ACTION_DOWN and used as the reveal circle's centre.
     */
    private float lastTouchX;
    private float lastTouchY;

    /** Set by the DragController that runs the drags over this layer. */
    DragController dragController;
    /** The drag view a drop animation is carrying, removed when the animation ends. */
    AnimatedDragView dropView;
    /**
     * Set by animateView, cancelled there before a new animation starts, and cleared by
     * DropEndListener when the animation ends.
     */
    private ValueAnimator dropAnimator;

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With splitting off, a second finger is not sent to a different child, so one child keeps
        // the whole gesture.
        setMotionEventSplittingEnabled(false);
        // The paint is anti-aliased so the reveal circle's edge is smooth.
        circlePaint.setColor(Color.WHITE);
    }

    // ---- insets ------------------------------------------------------------------------------

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        // Only the system-window insets are kept, and the insets are returned unconsumed.
        setInsets(new Rect(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom()));
        return windowInsets;
    }

    /** Passes the insets on to every child that takes them. */
    public void setInsets(Rect newInsets) {
        // Copied into the field so the caller may reuse its Rect.
        insets.set(newInsets);
        for (int i = 0; i < getChildCount(); i++) {
            // Only the children present now get the insets; a child added later gets nothing until
            // the next call.
            applyInsets(getChildAt(i));
        }
    }

    private void applyInsets(View child) {
        if (child instanceof BoundsCallback) {
            ((BoundsCallback) child).onBoundsChanged(new Rect(insets));
        }
    }

    // ---- touch -------------------------------------------------------------------------------

    /** The view registered here is told to drop its pending touch state when a gesture ends. */
    public void setTouchStateListener(TouchStateListener listener) {
        touchStateListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The masked action drops the pointer index, so the comparisons below match for any
        // pointer.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
            lastTouchY = ev.getY();
            // A touch outside the open folder closes it and goes no further; the folder hint over
            // it takes its own touches.
            Cling hint = getContext() instanceof Launcher ? ((Launcher) getContext()).getFolderCling() : null;
            // The first Folder child that the touch misses wins; the touch also has to miss the
            // visible folder hint.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof Folder && !isEventOverView(getChildAt(i), ev)
                        && (hint == null || hint.getVisibility() != VISIBLE || !isEventOverView(hint, ev))) {
                    ((Folder) getChildAt(i)).launcher.closeFolder();
                    // Returning true takes the whole gesture from the children, so the tap that
                    // closes the folder does nothing else.
                    return true;
                }
            }
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchStateListener != null) {
            // The listener is reset and then dropped, so a registration lasts for one gesture
            // only.
            touchStateListener.resetTouchState();
            touchStateListener = null;
        }
        // The order matters: the first handler that claims the event takes it, and the handlers
        // after it never see it.
        if (interceptTouchListener != null && interceptTouchListener.onTouch(this, ev)) {
            return true;
        }
        if (handleFloatingViewTouch(ev)) {
            return true;
        }
        if (dragController != null && dragController.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same chain runs for events that reach this layer itself, because no child took them
        // or the gesture was intercepted.
        if (interceptTouchListener != null && interceptTouchListener.onTouch(this, ev)) {
            return true;
        }
        if (handleFloatingViewTouch(ev)) {
            return true;
        }
        if (dragController != null && dragController.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** The open popup over the layer (an AbstractFloatingView) sees each touch first. */
    private boolean handleFloatingViewTouch(MotionEvent ev) {
        // Without a Launcher context there is no floating view, and the touch passes on.
        AbstractFloatingView topView = getContext() instanceof Launcher
                ? AbstractFloatingView.getTopView((Launcher) getContext()) : null;
        return topView != null && topView.onSecondaryTouch(ev);
    }

    /** Whether the event, in this layer's coordinates, falls on the view. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        Rect hit = new Rect();
        // The hit rect includes the descendant's drawn scale, and the event's float coordinates
        // are truncated to compare with it.
        getDescendantRectRelativeToSelf(view, hit);
        return hit.contains((int) ev.getX(), (int) ev.getY());
    }

    // ---- coordinates -------------------------------------------------------------------------

    /**
     * Maps coord, a point in the descendant, into this layer through every view's position,
     * scroll and transform in between. Returns the descendant's total scale.
     */
    public float getDescendantCoords(View descendant, int[] coord) {
        // Only scaleX is multiplied in, so the returned scale is the horizontal one.
        float scale = 1.0f;
        float[] point = {coord[0], coord[1]};
        View view = descendant;
        while (view != this && view != null) {
            // The view's own transform is applied in its local space before its position is added.
            // For example, scaleX 0.5 with its pivot at 0 maps x 20 to 10, and a left of 100 then
            // gives 110.
            view.getMatrix().mapPoints(point);
            scale *= view.getScaleX();
            point[0] += view.getLeft();
            point[1] += view.getTop();
            // If the chain ends without reaching this layer, the loop stops, and the point is
            // relative to the last view it reached.
            if (!(view.getParent() instanceof View)) {
                break;
            }
            view = (View) view.getParent();
            // The new parent's scroll is subtracted because its children sit in scrolled content;
            // when the parent is this layer, its own scroll is used the same way.
            if (view != this) {
                point[0] -= view.getScrollX();
                point[1] -= view.getScrollY();
            } else {
                point[0] -= getScrollX();
                point[1] -= getScrollY();
            }
        }
        // Rounded to the nearest pixel, not truncated.
        coord[0] = Math.round(point[0]);
        coord[1] = Math.round(point[1]);
        return scale;
    }

    /** The descendant's top left in this layer. */
    public float getLocationInDragLayer(View child, int[] loc) {
        // Starting from (0, 0) makes the mapped point the descendant's top left.
        loc[0] = 0;
        loc[1] = 0;
        return getDescendantCoords(child, loc);
    }

    /** The descendant's bounds in this layer, scaled as it is drawn; returns the scale. */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        tmpXY[0] = 0;
        tmpXY[1] = 0;
        float scale = getDescendantCoords(descendant, tmpXY);
        // The measured size is scaled and truncated. For example, with the corner at (40, 60),
        // scale 0.5 and a 100x80 view, the rect is (40, 60, 90, 100).
        r.set(tmpXY[0], tmpXY[1], (int) (tmpXY[0] + scale * descendant.getMeasuredWidth()),
                (int) (tmpXY[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    /** The view's bounds in this layer, from both views' places in the window. */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        // Window positions are used here, and the size is the unscaled measured size, unlike in
        // getDescendantRectRelativeToSelf.
        int[] loc = new int[2];
        getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];
        v.getLocationInWindow(loc);
        // The difference of the two window positions gives v's position relative to this layer.
        int left = loc[0] - x;
        int top = loc[1] - y;
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    // ---- drop animations ---------------------------------------------------------------------

    /** The drag view that a drop animation is moving, or null. */
    public View getAnimatedView() {
        return dropView;
    }

    /**
     * Moves the drag view from the rect from to the rect to (both in this layer), scaling it from
     * the initial to the final scale and fading it to finalAlpha through alphaInterpolator. At the
     * end onComplete runs; with animationEndStyle 0 the drag view then goes, with any other value
     * it stays. anchorView is unused here.
     */
    public void animateView(AnimatedDragView view, Rect from, Rect to, float finalAlpha, float initScaleX,
            float initScaleY, float finalScaleX, float finalScaleY, int duration, Interpolator motionInterpolator,
            Interpolator alphaInterpolator, Runnable onComplete, int animationEndStyle, View anchorView) {
        if (dropAnimator != null) {
            // Cancelling calls the old animation's DropEndListener, which runs its onComplete and
            // clears dropAnimator before the new one is assigned below.
            dropAnimator.cancel();
        }
        dropView = view;
        // With the pivot at the top left, scaling keeps the view's corner on the translated point,
        // which matches the rects' left and top.
        view.setPivotX(0f);
        view.setPivotY(0f);
        view.setTranslationX(from.left);
        view.setTranslationY(from.top);
        view.setScaleY(initScaleY);
        // posX and posY are zeroed, so the view's place comes from the translation alone.
        view.posX = 0;
        view.posY = 0;
        // The fraction runs from 0 to 1 and drives both update listeners; a null
        // motionInterpolator gives ValueAnimator's linear timing.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(motionInterpolator);
        // The listener gets the distance to move; for example, from.left 100 and to.left 300 give
        // 200.
        animator.addUpdateListener(new ViewMoveAnimatorUpdateListener(view, to.left - from.left, to.top - from.top, initScaleX, finalScaleX));
        animator.addUpdateListener(new DropFadeListener(view, finalAlpha, initScaleY, finalScaleY, alphaInterpolator));
        animator.addListener(new DropEndListener(this, onComplete, animationEndStyle == 0));
        dropAnimator = animator;
        animator.start();
    }

    /** Carries the drag view onto the child's place and shows the child when it lands. */
    public void animateViewIntoPosition(AnimatedDragView dragView, View child) {
        Rect from = new Rect();
        // The start comes from window positions and the end from descendant mapping, both in this
        // layer's coordinates.
        getViewRectRelativeToSelf(dragView, from);
        Rect to = new Rect();
        getDescendantRectRelativeToSelf(child, to);
        // The child stays hidden during the flight, so only the drag view is seen;
        // ShowViewRunnable shows it when the animation ends.
        child.setVisibility(View.INVISIBLE);
        animateView(dragView, from, to, 1f, dragView.getScaleX(), dragView.getScaleY(), 1f, 1f, 200, null, null,
                new ShowViewRunnable(child), 0, null);
    }

    static final class DropFadeListener implements ValueAnimator.AnimatorUpdateListener {
        final View view;
        final float finalAlpha;
        final float initScaleY;
        final float finalScaleY;
        final Interpolator alphaInterpolator;

        DropFadeListener(View view, float finalAlpha, float initScaleY, float finalScaleY, Interpolator alphaInterpolator) {
            this.view = view;
            this.finalAlpha = finalAlpha;
            this.initScaleY = initScaleY;
            this.finalScaleY = finalScaleY;
            this.alphaInterpolator = alphaInterpolator;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated fraction already has the motion interpolator applied, so
            // alphaInterpolator shapes that curve further, while scaleY follows it directly.
            float t = animation.getAnimatedFraction();
            float a = alphaInterpolator == null ? t : alphaInterpolator.getInterpolation(t);
            // Alpha always starts from 1. For example, finalAlpha 0.2 at an interpolated 0.5 gives
            // 0.6.
            view.setAlpha(1f + (finalAlpha - 1f) * a);
            view.setScaleY(initScaleY + (finalScaleY - initScaleY) * t);
        }
    }

    static final class DropEndListener extends DragLayerAnimationListener {
        final Runnable onComplete;
        final boolean removeView;

        DropEndListener(DragLayer dragLayer, Runnable onComplete, boolean removeView) {
            super(dragLayer);
            this.onComplete = onComplete;
            this.removeView = removeView;
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animator) {
            // Cleared first, so onComplete may start a new drop animation without cancelling
            // itself.
            dragLayer.dropAnimator = null;
            if (onComplete != null) {
                onComplete.run();
            }
            if (removeView) {
                // The parent listener's end step runs only when removal was asked for, and always
                // after onComplete.
                super.onAnimationEnd(animator);
            }
        }
    }

    static final class ShowViewRunnable implements Runnable {
        final View view;

        ShowViewRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.VISIBLE);
        }
    }

    // ---- launch reveal -----------------------------------------------------------------------

    /** Radius of the circle drawn over everything from the last touch; 0 draws none. */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
        // Invalidating redraws the layer so the circle follows each radius change.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The overlays are drawn after the children, so they sit on top of everything.
        super.dispatchDraw(canvas);
        if (scrollAreaSide >= 0) {
            // A faint band marks the side where a held drag turns the page
            int band = (int) (getWidth() * 0.08f);
            int left = scrollAreaSide == 0 ? 0 : getWidth() - band;
            canvas.drawRect(left, 0, left + band, getHeight(), scrollAreaPaint);
        }
        if (circleRadius > 0) {
            canvas.drawCircle(lastTouchX, lastTouchY, circleRadius, circlePaint);
        }
    }

    // ---- layout ------------------------------------------------------------------------------

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams flp = child.getLayoutParams();
            // Only custom-positioned children are moved; the others keep FrameLayout's gravity
            // layout. Here lp.width and lp.height are taken as pixel sizes.
            if (flp instanceof LayoutParams && ((LayoutParams) flp).customPosition) {
                LayoutParams lp = (LayoutParams) flp;
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    /**
     * Params of a child laid over the layer: with customPosition it stands at (x, y) with its
     * width and height, as the views that animate over the home screen do.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * x and y are in this layer's coordinates and are read only when customPosition is true.
         */
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    // ---- touch taken over by a child tool --------------------------------------------------

    /** Sees every touch before the children; returning true takes the gesture (resize frames). */
    private View.OnTouchListener interceptTouchListener;

    public void setInterceptTouchListener(View.OnTouchListener listener) {
        interceptTouchListener = listener;
    }

    // ---- drag edge scroll --------------------------------------------------------------------

    /** 0 the left band, 1 the right one, -1 none. */
    private int scrollAreaSide = -1;
    private final Paint scrollAreaPaint = new Paint();

    {
        // The instance initializer runs before the constructor body, giving the band a translucent
        // white.
        scrollAreaPaint.setColor(0x33FFFFFF);
    }

    /** A drag waits in the side band (0 left, 1 right) for the page to turn. */
    public void onEnterScrollArea(int side) {
        // Any non-negative side other than 0 draws the band on the right.
        scrollAreaSide = side;
        invalidate();
    }

    public void onExitScrollArea() {
        // Setting -1 stops dispatchDraw from painting the band.
        scrollAreaSide = -1;
        invalidate();
    }
}
