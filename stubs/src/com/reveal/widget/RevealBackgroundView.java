// Stand-in for the reveal-widget library's RevealBackgroundView, a FrameLayout that paints a
// rounded fill behind its children and can grow that fill as a circle from a point (the folder's
// opening). Written small from its one caller, the launcher's Folder.
package com.reveal.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RevealBackgroundView extends FrameLayout {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private float cornerRadius;
    private long duration = 300;
    private float centerX;
    private float centerY;
    /** The reveal circle's radius; below zero the whole fill shows. */
    private float radius = -1;

    public RevealBackgroundView(Context context) {
        this(context, null);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setFillPaintColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    /** The fill's corner radius in dp. */
    public void setBackgroundRoundCorner(float cornerDp) {
        cornerRadius = cornerDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Shows the whole fill, as at the end of a reveal. */
    public void setToFinishedFrame() {
        radius = -1;
        invalidate();
    }

    /**
     * A reveal of a width x height fill from the location (view coordinates), the circle starting
     * at startRadius (none when below zero) and ending where it covers the farthest corner.
     */
    public Animator startFromLocationWithWH(int[] location, int startRadius, int width, int height) {
        centerX = location[0];
        centerY = location[1];
        float endRadius = (float) Math.hypot(Math.max(centerX, width - centerX),
                Math.max(centerY, height - centerY));
        ValueAnimator animator = ValueAnimator.ofFloat(Math.max(0, startRadius), endRadius);
        animator.setDuration(duration);
        animator.addUpdateListener(new RadiusUpdater(this));
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (radius >= 0) {
            clip.reset();
            clip.addCircle(centerX, centerY, radius, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, fillPaint);
        canvas.restore();
        super.onDraw(canvas);
    }

    static final class RadiusUpdater implements ValueAnimator.AnimatorUpdateListener {
        final RevealBackgroundView view;

        RadiusUpdater(RevealBackgroundView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.radius = (Float) animation.getAnimatedValue();
            view.invalidate();
        }
    }
}
