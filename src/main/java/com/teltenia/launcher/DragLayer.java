package com.teltenia.launcher;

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
import android.widget.FrameLayout;

/**
 * The root of the home screen: it holds the workspace, the dock and the views laid over them,
 * hands the window insets to the children that take them (BoundsCallback), maps descendants'
 * coordinates into its own, and draws the reveal circle of an app launch from the last touch.
 */
public class DragLayer extends FrameLayout {
    private final Rect insets = new Rect();
    private final int[] tmpXY = new int[2];
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TouchStateListener touchStateListener;
    private float circleRadius;
    private float lastTouchX;
    private float lastTouchY;

    public DragLayer(Context context) {
        this(context, null);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMotionEventSplittingEnabled(false);
        circlePaint.setColor(Color.WHITE);
    }

    // ---- insets ------------------------------------------------------------------------------

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        setInsets(new Rect(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom()));
        return windowInsets;
    }

    /** Passes the insets on to every child that takes them. */
    public void setInsets(Rect newInsets) {
        insets.set(newInsets);
        for (int i = 0; i < getChildCount(); i++) {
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
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchX = ev.getX();
            lastTouchY = ev.getY();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && touchStateListener != null) {
            touchStateListener.resetTouchState();
            touchStateListener = null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Whether the event, in this layer's coordinates, falls on the view. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        Rect hit = new Rect();
        getDescendantRectRelativeToSelf(view, hit);
        return hit.contains((int) ev.getX(), (int) ev.getY());
    }

    // ---- coordinates -------------------------------------------------------------------------

    /**
     * Maps coord, a point in the descendant, into this layer through every view's position,
     * scroll and transform in between. Returns the descendant's total scale.
     */
    public float getDescendantCoords(View descendant, int[] coord) {
        float scale = 1.0f;
        float[] point = {coord[0], coord[1]};
        View view = descendant;
        while (view != this && view != null) {
            view.getMatrix().mapPoints(point);
            scale *= view.getScaleX();
            point[0] += view.getLeft();
            point[1] += view.getTop();
            if (!(view.getParent() instanceof View)) {
                break;
            }
            view = (View) view.getParent();
            if (view != this) {
                point[0] -= view.getScrollX();
                point[1] -= view.getScrollY();
            } else {
                point[0] -= getScrollX();
                point[1] -= getScrollY();
            }
        }
        coord[0] = Math.round(point[0]);
        coord[1] = Math.round(point[1]);
        return scale;
    }

    /** The descendant's top left in this layer. */
    public float getLocationInDragLayer(View child, int[] loc) {
        loc[0] = 0;
        loc[1] = 0;
        return getDescendantCoords(child, loc);
    }

    /** The descendant's bounds in this layer, scaled as it is drawn; returns the scale. */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        tmpXY[0] = 0;
        tmpXY[1] = 0;
        float scale = getDescendantCoords(descendant, tmpXY);
        r.set(tmpXY[0], tmpXY[1], (int) (tmpXY[0] + scale * descendant.getMeasuredWidth()),
                (int) (tmpXY[1] + scale * descendant.getMeasuredHeight()));
        return scale;
    }

    /** The view's bounds in this layer, from both views' places in the window. */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        int[] loc = new int[2];
        getLocationInWindow(loc);
        int x = loc[0];
        int y = loc[1];
        v.getLocationInWindow(loc);
        int left = loc[0] - x;
        int top = loc[1] - y;
        r.set(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    // ---- launch reveal -----------------------------------------------------------------------

    /** Radius of the circle drawn over everything from the last touch; 0 draws none. */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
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
}
