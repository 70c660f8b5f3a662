/*
 * Endlessly repeating ripple: a filled circle grows from the view's centre while it fades out, and
 * a second circle of another shade trails one ring width behind it. Two linear animators of equal
 * duration drive the shared radius and alpha fields through listener objects, and onDraw reads
 * those fields. The animators are built and started on the first measurement that yields a
 * non-zero size. They are cancelled on detach and restarted on reattach.
 */
package com.teltenia.launcher.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class HomeSettingRippleView extends View {

    private float maxRadius;
    float radius;
    private int width;
    private int height;

    private float centerX;
    private float centerY;

    private int primaryColor = 0xFF65A7F0;
    private int secondaryColor = 0xFF5A97D6;

    private Paint primaryPaint;

    private Paint secondaryPaint;

    private float ringWidth = 100;

    private ValueAnimator radiusAnimator;

    private ValueAnimator alphaAnimator;
    int alpha;

    private int duration = 1500;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Setup runs only once. After width and height are stored, later measurements, even at a
        // new size, keep the original centre and animators.
        if (width == 0 || height == 0) {
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            centerX = width / 2f;
            centerY = height / 2f;
            // The radius overshoots the half-width by one ring width so that the trailing circle
            // also reaches the edge. For example, a 400px-wide view gives maxRadius 300; midway
            // through a cycle the radius is 150, the inner radius 50 and the alpha 21.
            maxRadius = width / 2f + ringWidth;
            radiusAnimator = ValueAnimator.ofInt(0, (int) maxRadius);
            radiusAnimator.setDuration(duration);
            radiusAnimator.setInterpolator(new LinearInterpolator());
            // -1 is ValueAnimator.INFINITE. Both animators repeat with the same duration, so
            // radius and alpha stay in step.
            radiusAnimator.setRepeatCount(-1);
            radiusAnimator.addUpdateListener(new HomeRippleRadiusListener(this));
            alphaAnimator = ValueAnimator.ofInt(42, 0);
            alphaAnimator.setDuration(duration);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.setRepeatCount(-1);
            alphaAnimator.addUpdateListener(new HomeRippleAlphaListener(this));
            alphaAnimator.start();
            radiusAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animators exist only after the first measurement. This restarts them when the view
        // is reattached after a detach cancelled them.
        if (radiusAnimator != null && !radiusAnimator.isStarted()) {
            alphaAnimator.start();
            radiusAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (radiusAnimator != null) {
            radiusAnimator.cancel();
            alphaAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public HomeSettingRippleView(Context context) {
        this(context, null);
    }

    public HomeSettingRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSettingRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        primaryPaint = new Paint();
        primaryPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setColor(primaryColor);
        primaryPaint.setAlpha(42);

        secondaryPaint = new Paint();
        secondaryPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(secondaryColor);
        secondaryPaint.setAlpha(42);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        primaryPaint.setAlpha(alpha);
        canvas.drawCircle(centerX, centerY, radius, primaryPaint);
        // The inner circle is drawn only once the outer radius exceeds the ring width, so its
        // radius stays positive.
        if (radius > ringWidth) {
            secondaryPaint.setAlpha(alpha);
            canvas.drawCircle(centerX, centerY, radius - ringWidth, secondaryPaint);
        }
    }
}
