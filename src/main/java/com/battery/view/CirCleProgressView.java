/*
 * setProgress clamps the value and asks for a redraw. onDraw paints a faint full ring, a green arc
 * that runs clockwise from the top for the progress, and the percent text in the middle.
 */
package com.battery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled to a progress from 0 to 100, with the percent in its middle.
 */
public class CirCleProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CirCleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10f);
        ringPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(10f);
        progressPaint.setColor(0xFF4CD964);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48f);
    }

    public void setProgress(int progress) {
        // Clamped, so -5 shows 0% and 150 shows 100%.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half of the 10-pixel stroke so the ring is not clipped at the view's edges.
        bounds.set(5f, 5f, getWidth() - 5f, getHeight() - 5f);
        canvas.drawOval(bounds, ringPaint);
        // -90 degrees starts the arc at twelve o'clock, at 3.6 degrees per percent, so 25 sweeps
        // 90 degrees.
        canvas.drawArc(bounds, -90f, 3.6f * progress, false, progressPaint);
        // The baseline sits a third of the text size below centre, so the text looks vertically
        // centred.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3f, textPaint);
    }
}
