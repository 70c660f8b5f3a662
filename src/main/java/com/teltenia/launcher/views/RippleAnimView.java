/*
 * Repeating ripple drawn from the view's centre: a filled circle grows while it fades out, and
 * once it is wider than the 20px ring width a second circle follows 20px inside it. Two linear,
 * endlessly repeating animators of equal length feed the radius and alpha fields through listener
 * objects, and onDraw reads those fields. The animators are created and started on the first
 * measurement with a non-zero size. They are cancelled on detach and restarted on reattach.
 */
package com.teltenia.launcher.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class RippleAnimView extends View {

    private float maxRadius;
    float radius;
    private int width;
    private int height;

    private float centerX;
    private float centerY;

    /**
     * Only the RGB parts of these colours matter. initialize sets alpha 80 on each paint, and
     * onDraw overrides that alpha on every frame.
     */
    private int primaryColor = 0xffffff;
    private int secondaryColor = 0xeeeeee;

    private Paint primaryPaint;

    private Paint secondaryPaint;

    private float ringWidth = 20;

    private ValueAnimator radiusAnimator;

    private ValueAnimator alphaAnimator;
    int alpha;

    private int duration = 1500;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs only once: after width and height are both non-zero, later measurements skip this
        // block, so a resize keeps the old centre and animators. Any earlier animators are
        // cancelled before they are replaced.
        if (width == 0 || height == 0) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            centerX = width / 2f;
            centerY = height / 2f;
            // maxRadius is half the width plus one ring width, so the inner circle reaches the
            // edge. For example, a 200px view gives maxRadius 120; halfway through a cycle the
            // radius is 60, the inner radius 40 and the alpha 40.
            maxRadius = width / 2f + ringWidth;
            if (radiusAnimator != null) {
                radiusAnimator.cancel();
            }
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
            }
            radiusAnimator = ValueAnimator.ofInt(0, (int) maxRadius);
            radiusAnimator.setDuration(duration);
            radiusAnimator.setInterpolator(new LinearInterpolator());
            radiusAnimator.setRepeatCount(-1);
            radiusAnimator.addUpdateListener(new RippleRadiusListener(this));
            alphaAnimator = ValueAnimator.ofInt(80, 0);
            alphaAnimator.setDuration(duration);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.setRepeatCount(-1);
            alphaAnimator.addUpdateListener(new RippleAlphaListener(this));
            alphaAnimator.start();
            radiusAnimator.start();

            String mesureW = "onMeasure: w=" + width;
            String measureH = "onMeasure: H=" + height;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both animators exist only after the first measurement. Reattaching restarts them if a
        // detach cancelled them.
        if (radiusAnimator != null && alphaAnimator != null && !radiusAnimator.isStarted()) {
            alphaAnimator.start();
            radiusAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (radiusAnimator != null) {
            radiusAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public RippleAnimView(Context context) {
        super(context);
        initialize();
    }

    public RippleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public RippleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        primaryPaint = new Paint();
        primaryPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setColor(primaryColor);
        primaryPaint.setAlpha(80);

        secondaryPaint = new Paint();
        secondaryPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(secondaryColor);
        secondaryPaint.setAlpha(80);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        primaryPaint.setAlpha(alpha);
        canvas.drawCircle(centerX, centerY, radius, primaryPaint);
        // The inner circle is drawn only after the outer radius passes the ring width, so its
        // radius stays positive.
        if (radius > ringWidth) {
            secondaryPaint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, radius - ringWidth, secondaryPaint);
        }
    }
}
