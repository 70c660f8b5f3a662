/*
 * Supplies a circular outline, built as a square rectangle whose corner radius is half its side.
 * setProgress turns a progress from 0 to 1 into a radius by linear interpolation and stores the
 * square bounds around the centre. getOutline only reads those stored bounds and radius, so a new
 * progress shows only when the view asks for its outline again.
 */
package com.teltenia.animation;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A circle around a centre point whose radius moves from startRadius (progress 0) to endRadius
 * (progress 1); the listeners beside it clip a view to it while a reveal runs.
 */
@TargetApi(21)
public class CircularRevealOutline extends ViewOutlineProvider {
    private final int centerX;
    private final int centerY;
    private final float startRadius;
    private final float endRadius;
    private final Rect bounds = new Rect();
    private float radius;

    public CircularRevealOutline(int centerX, int centerY, float startRadius, float endRadius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        // The outline starts at startRadius, so bounds and radius are valid before the first
        // getOutline.
        setProgress(0f);
    }

    public void setProgress(float progress) {
        // Example: startRadius 0, endRadius 100 and progress 0.25 give 0.75*0 + 0.25*100 = 25.
        radius = (1 - progress) * startRadius + progress * endRadius;
        bounds.set((int) (centerX - radius), (int) (centerY - radius), (int) (centerX + radius), (int) (centerY + radius));
    }

    /** The view is clipped to the circle while the reveal runs. */
    public boolean isClipped() {
        return true;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(bounds, radius);
    }
}
