/*
 * The caller drives it one step at a time. Each change redraws a faint ring and a white arc that
 * starts at the top.
 */
package com.battery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that a sweep goes round step by step: each advance() adds one of 50 steps, reset()
 * empties it.
 */
public class CirCleView extends View {
    private static final int STEPS = 50;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int step;

    public CirCleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6f);
        ringPaint.setColor(0x33FFFFFF);
        sweepPaint.setStyle(Paint.Style.STROKE);
        sweepPaint.setStrokeWidth(6f);
        sweepPaint.setColor(0xFFFFFFFF);
    }

    public void advance() {
        // Stops at 50 steps, a full circle; further calls keep it full.
        step = Math.min(step + 1, STEPS);
        invalidate();
    }

    public void reset() {
        step = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half of the 6-pixel stroke to keep the ring inside the view.
        bounds.set(3f, 3f, getWidth() - 3f, getHeight() - 3f);
        canvas.drawOval(bounds, ringPaint);
        // Each step is 7.2 degrees, so 25 steps draw half the ring.
        canvas.drawArc(bounds, -90f, 360f * step / STEPS, false, sweepPaint);
    }
}
