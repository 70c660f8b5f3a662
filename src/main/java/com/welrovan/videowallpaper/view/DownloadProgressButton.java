/*
 * Renders a pill-shaped button that also works as a download progress bar. setState picks the
 * normal or the downloading look. setProgressText sets targetProgress and restarts a half-second
 * animator, whose DownloadProgressUpdateListener moves progress. setDownloading starts or stops
 * three staggered animators, which write animationValues through DownloadProgressItemListener.
 * onDraw reads progress and animationValues to paint the fill and the dots around the text, and
 * detaching cancels every animator.
 */
package com.welrovan.videowallpaper.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Arrays;

/**
 * The preview's action button. In the normal state it shows its text on a solid background; in
 * the downloading state (1) the part done, out of 100, fills from the left, and while downloading
 * three dots pulse after the text.
 */
public class DownloadProgressButton extends TextView {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;

    /** Progress drawn now and the progress it moves towards, both out of 100. */
    float progress;
    float targetProgress;
    /** Scale of each pulsing dot, 0 to 1; DownloadProgressItemListener sets them. */
    final float[] animationValues = new float[3];

    /**
     * Starts in the normal state, so no fill is drawn until setState(STATE_DOWNLOADING).
     */
    private int state = STATE_NORMAL;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 1f);
    private final ValueAnimator[] dotAnimators = new ValueAnimator[3];

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        backgroundPaint.setColor(0xFF3F51B5);
        progressPaint.setColor(0xFF7986CB);
        dotPaint.setColor(0xFFFFFFFF);
        // Each new target is reached over 500 ms.
        progressAnimator.setDuration(500);
        progressAnimator.addUpdateListener(new DownloadProgressUpdateListener(this));
        for (int i = 0; i < dotAnimators.length; i++) {
            // Each dot scales from 0 up to 1 and back to 0 every 900 ms.
            dotAnimators[i] = ValueAnimator.ofFloat(0f, 1f, 0f);
            dotAnimators[i].setDuration(900);
            // Start delays of 0, 150 and 300 ms make the three dots pulse one after another rather
            // than together.
            dotAnimators[i].setStartDelay(i * 150L);
            dotAnimators[i].setRepeatCount(ValueAnimator.INFINITE);
            dotAnimators[i].addUpdateListener(new DownloadProgressItemListener(this, i));
        }
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setState(int state) {
        this.state = state;
        // Going back to normal zeroes both values, so a later download fills from empty. Any other
        // state keeps the progress it had.
        if (state == STATE_NORMAL) {
            progress = targetProgress = 0;
        }
        invalidate();
    }

    /** Shows text followed by the percent, and moves the fill towards it. */
    public void setProgressText(String text, float progress) {
        targetProgress = progress;
        // The percent is truncated to an int, so text "Saving " with 42.7 shows "Saving 42%". The
        // text changes at once while the fill catches up.
        setText(text + (int) progress + "%");
        // Cancel then start restarts the animator from 0, so a new target gets a fresh 500 ms move
        // even if the last one was still running.
        progressAnimator.cancel();
        progressAnimator.start();
    }

    public void setDownloading(boolean downloading) {
        for (ValueAnimator animator : dotAnimators) {
            if (downloading) {
                animator.start();
            } else {
                animator.cancel();
            }
        }
        // Cancel leaves the last scales in place. Zeroing them makes onDraw skip every dot.
        if (!downloading) {
            Arrays.fill(animationValues, 0f);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        progressAnimator.cancel();
        // Also stops the dot animators and clears their scales.
        setDownloading(false);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        if (state == STATE_DOWNLOADING && progress > 0) {
            canvas.save();
            // The clip shows the fill from the left in proportion to progress, capped at 100. At
            // 40 on a 300 px button it shows up to 120 px, and the fill keeps the background's
            // rounded left end.
            canvas.clipRect(0, 0, getWidth() * Math.min(progress, 100f) / 100f, getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
            canvas.restore();
        }
        // The text is drawn after both fills so it stays on top; the dots follow it.
        super.onDraw(canvas);
        float dotRadius = getHeight() / 16f;
        // The first dot sits two dot radii past the right edge of the centred text. With width
        // 300, text 100 px wide and height 48 (dot radius 3), that is (300 + 100) / 2 + 6 = 206.
        float x = (getWidth() + getPaint().measureText(getText().toString())) / 2f + dotRadius * 2;
        for (float value : animationValues) {
            if (value > 0) {
                canvas.drawCircle(x, getHeight() / 2f, dotRadius * value, dotPaint);
            }
            // x moves three radii per dot even when a dot is hidden, so each dot keeps a fixed
            // slot.
            x += dotRadius * 3;
        }
    }
}
