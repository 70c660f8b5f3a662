/*
 * Draws a circular progress meter: a full background ring, an arc of 0 to 360 degrees starting at
 * the top, and the matching percentage in the centre. setTargetProgress loads the animator's
 * values and restartAnimation runs it, with updates going to the listener built with this view.
 * setProgress stores a value and redraws. onDraw relies on arcBounds, which onSizeChanged creates.
 */
package com.teltenia.kkwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.teltenia.launcher.AttrStyles;
import com.teltenia.launcher.coom.R;

public class ClearAdCircle extends View {
    private Paint paint;

    ValueAnimator animator;
    private RectF arcBounds;
    private float radius;
    private float progress = 0;
    private float startProgress = 0;
    float targetProgress = 0;
    private float strokeWidth = 20;
    private float centerX;
    private float centerY;
    private float textWidthHalf = 0;
    private float textSize = 70;
    private int textColor = 0xFF757575;
    private int textSizePx = 20;
    private float trackWidth = 0;
    private float trackRadius = 0;
    private float margin = 0;
    /**
     * Bounds of the text, set in onDraw.
     */
    Rect textBounds;

    /**
     * Constructor.
     * @param cxt The context to use.
     */
    public ClearAdCircle(Context cxt) {
        super(cxt);
        textBounds = new Rect();
        initPaint();
    }

    public ClearAdCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        textBounds = new Rect();
        initPaint();
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyles.clearAdCircle);
        // Text size in pixels comes from the first attribute of the styleable, 25 by default; the
        // one-argument constructor keeps 20.
        textSizePx = a.getDimensionPixelSize(0, 25);
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        strokeWidth = getResources().getDimension(R.dimen.clear_strokeWidth);
        // The stroke is 1.5 times the dimension, so 8 px becomes 12 px.
        strokeWidth = (strokeWidth / 2) * 3;

        margin = getResources().getDimension(R.dimen.clear_circle_margin);

        // The paint's text size is set here, but onDraw sets textSizePx before drawing any text.
        textSize = getResources().getDimension(R.dimen.clear_textSize) * 3;
        paint.setTextSize(textSize);
        textSize = textSize / 4;
        animator = ValueAnimator.ofFloat(0, 270);
        animator.addUpdateListener(new ClearAdCircleAnimatorListener(this));
        animator.setInterpolator(new LinearInterpolator());
    }
    
    public void restartAnimation() {
        animator.cancel();
        
        // Duration scales with the target at 2000 ms per full circle, so a target of 180 gives
        // 1000 ms. The target is truncated to a whole number first.
        long duration = Math.abs((long)targetProgress * 2000 / 360);
        animator.setDuration(duration);
        animator.start();
    }

    public void setTargetProgress(float progress) {
        startProgress = this.progress;
        targetProgress = progress;
        // The values pass through 0, so the animation runs from the current progress down to 0 and
        // then up to the target. This must come before restartAnimation, which reads
        // targetProgress.
        animator.setFloatValues(startProgress, 0, targetProgress);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0x80CCCCCC);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        // Below 180 the arc uses the first colour, and from 180 on the second.
        if (this.progress < 280 && this.progress < 180) {
            paint.setColor(0xff80ed56);
        } else {
            paint.setColor(0xffffe373);
        }
        canvas.drawArc(arcBounds, -90, this.progress, false, paint);
        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSizePx);
        // Converts degrees to percent with integer division: 270 gives 2700 / 36 = 75%.
        String per = (int) this.progress * 10 / 36 + "%";
        
        textWidthHalf = paint.measureText(per) / 2;
        paint.getTextBounds(per, 0, per.length() -1, textBounds);
        // The text is centred horizontally by its measured width and vertically by half its
        // bounds' height.
        canvas.drawText(
                per, centerX - textWidthHalf,
                centerY + textBounds.height() / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        radius = Math.min(w / 2, h / 2) - getPaddingLeft() - margin;

        trackRadius = radius;

        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // Each edge is inset by margin, padding and half the stroke, so the stroke stays inside
        // the view.
        float l = margin + getPaddingLeft() + trackWidth / 2
                + strokeWidth / 2;
        float t = margin + getPaddingTop() + trackWidth / 2
                + strokeWidth / 2;
        float r = w - getPaddingRight() - margin - trackWidth / 2
                - strokeWidth / 2;
        float b = h - getPaddingBottom() - margin - trackWidth / 2
                - strokeWidth / 2;

        arcBounds = new RectF(l, t, r, b);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
