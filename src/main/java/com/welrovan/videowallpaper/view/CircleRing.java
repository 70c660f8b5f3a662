/*
 * Draws an endless loading spinner. A ValueAnimator runs from 0 to 1 every second, linearly and
 * forever, and its update listener turns startAngle. onDraw paints a 270-degree arc from that
 * angle on each frame. The animator starts when the view is attached and is cancelled when it is
 * detached, so a ring that is off screen does no animation work.
 */
package com.welrovan.videowallpaper.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A spinning loading ring: a three-quarter arc that turns once a second while the view is attached.
 */
public class CircleRing extends View {

    /** Where the arc starts, in degrees; CircleRingUpdateListener turns it. */
    float startAngle;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public CircleRing(Context context) {
        this(context, null);
    }

    public CircleRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        // The stroke is 4dp converted to pixels; at density 2.0 it is 8 px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new CircleRingUpdateListener(this));
        animator.addListener(new CircleRingAnimatorAdapter(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super so the infinite animator stops driving the view once it leaves
        // the window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is inset by half the stroke so the stroke stays inside the view. A 48 px view
        // with an 8 px stroke gives bounds from 4 to 44.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A sweep of 270 leaves a quarter gap. useCenter false draws only the curve, not a pie
        // slice.
        canvas.drawArc(bounds, startAngle, 270, false, paint);
    }
}
