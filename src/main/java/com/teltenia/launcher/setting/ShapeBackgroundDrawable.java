/*
 * Draws a translucent panel in one of five shape codes, where 0 draws nothing, sized to the bounds
 * minus a space at one edge kept for the navigation bar. The constructor reads that offset from
 * FeatureFlags and takes the landscape flag from the launcher's device profile into showIcon.
 * While showIcon is true and the drawable is not dimmed, draw uses a side-on set of shapes that
 * take the offset from the width instead of the height. Each setter changes one input and calls
 * invalidateSelf, so the next draw uses it.
 */
package com.teltenia.launcher.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.LauncherAppState;

/**
 * Translucent background drawn in one of several shapes, leaving room for the navigation bar offset.
 */
public class ShapeBackgroundDrawable extends Drawable {
    /**
     * shape picks the outline; color and alpha are applied to fillPaint on every draw, and alpha
     * also limits iconPaint in shape 1.
     */
    private int shape=0,color,alpha;
    private Paint fillPaint;
    private Paint iconPaint;
    /**
     * When true, shapes 2 to 4 keep the full size instead of subtracting the offset.
     */
    private boolean reverse;
    private int offset = 0;
    /**
     * Upper limit for the alpha of iconPaint, the black bar drawn over the shape 1 base.
     */
    private int maxAlpha = 80;
    private boolean showIcon = false;
    private boolean dimmed = false;

    public ShapeBackgroundDrawable(Context context, int shape, int colorIn, int alpha, boolean reverse) {
        this.shape=shape;
        fillPaint = new Paint();
        fillPaint.setStrokeWidth(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        this.color=colorIn;
        this.alpha=alpha;
        this.reverse=reverse;
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setColor(Color.BLACK);
        iconPaint.setAlpha(maxAlpha);
        offset = FeatureFlags.getNavigationBarHeight(context.getResources());
        // Any failure while reaching the device profile is caught and printed, which leaves
        // showIcon false and selects the portrait shapes.
        try {
            showIcon = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile().isLandscape;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setColor(int color) {
        this.color = color;
        invalidateSelf();
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        invalidateSelf();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidateSelf();
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
        invalidateSelf();
    }

    public void setShape(int shape) {
        this.shape = shape;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {

        Rect bounds = getBounds();
        int width=bounds.width();
        int height=bounds.height();
        fillPaint.setColor(color);
        fillPaint.setAlpha(alpha);
        // Portrait layout: the offset is taken from the height. Dimmed forces this layout even
        // when showIcon is set.
        if(!showIcon || dimmed){
            switch (shape){
                case 0:
                    break;
                case 1:
                    // Shape 1: a trapezoid from half the usable height h1 down to 15 px above h1,
                    // with a narrow top inset 120 px and a wide base inset 30 px, plus a 10 px bar
                    // under it. With height 300 and offset 100, h1 is 200, the top edge lies at y
                    // 100 and the bar spans y 185 to 195.
                    Path path = new Path();
                    int h1 = height - offset;
                    float radiusF = h1/2;
                    path.moveTo(120, radiusF);
                    path.lineTo(width-120, radiusF);
                    path.lineTo(width-30, h1-15);
                    path.lineTo(30, h1-15);
                    path.close();
                    canvas.drawPath(path, fillPaint);
                    RectF oval= new RectF(30, h1-15, width-30, h1-5);
                    canvas.drawRect(new RectF(30, h1-15, width-30, h1-5),fillPaint);
                    // The bar is drawn a second time in black with alpha min(alpha, maxAlpha) to
                    // darken it; alpha 200 gives 80 and alpha 40 gives 40.
                    if(alpha<maxAlpha) {
                        iconPaint.setAlpha(alpha);
                    } else {
                        iconPaint.setAlpha(maxAlpha);
                    }
                    canvas.drawRect(oval,iconPaint);
                    break;
                case 2:
                    if(!reverse){
                        height = height - offset;
                    }
                    // Starts 10 px below the top.
                    RectF rect = new RectF(0,10,width,height);
                    canvas.drawRect(rect,fillPaint);
                    break;
                case 3:
                    if(!reverse){
                        height = height - offset;
                    }
                    // Rounded rectangle inset 15 px at the sides and 10 px at top and bottom, with
                    // a 40 px corner radius.
                    RectF rectFm = new RectF(15,10,width-15,height-10);
                    canvas.drawRoundRect(rectFm,40,40,fillPaint);
                    break;
                case 4:
                    int h = height;
                    int w = width;
                    if(!reverse){
                        h = h - offset;
                    }
                    // The oval spans 40 percent past each side and from y 10 to 2(h-5), so its
                    // centre is at y h. Drawing from -180 over 180 degrees gives its upper half, a
                    // shallow dome from y 10 down to h. For w 1000 and h 200 the oval is (-400,
                    // 10, 1400, 390).
                    RectF arc = new RectF(-w*4/10,10,w*14/10,(h-5)*2);
                    canvas.drawArc(arc,-180,180,false,fillPaint);
                    if(reverse) {
                        canvas.drawRect(new Rect(0, h, w, h+offset), fillPaint);
                    }
                    break;
            }
        } else {
            // Landscape layout: the same shapes turned on their side, with the offset taken from
            // the width so the strip is kept at the right.
            switch (shape){
                case 0:
                    break;
                case 1:
                    // Shape 1 turned on its side: a trapezoid from x at half of w1 out to w1-15,
                    // narrow at 120 px from top and bottom and wide at 30 px, with a 10 px bar
                    // along its right edge.
                    Path path = new Path();
                    int w1 = width - offset;
                    float radiusF = w1/2;
                    path.moveTo(radiusF, height-120);
                    path.lineTo(radiusF, 120);
                    path.lineTo(w1-15, 30);
                    path.lineTo(w1-15, height-30);
                    path.close();
                    canvas.drawPath(path, fillPaint);
                    RectF oval= new RectF(w1-15, 30, w1-5, height-30);
                    canvas.drawRect(new RectF(w1-15, 30, w1-5, height-30),fillPaint);
                    if(alpha<maxAlpha) {
                        iconPaint.setAlpha(alpha);
                    } else {
                        iconPaint.setAlpha(maxAlpha);
                    }
                    canvas.drawRect(oval,iconPaint);
                    break;
                case 2:
                    if(!reverse){
                        width = width -offset;
                    }
                    RectF rect = new RectF(10,0, width,height);
                    canvas.drawRect(rect,fillPaint);
                    break;
                case 3:
                    if(!reverse){
                        width = width -offset;
                    }
                    RectF rectFm = new RectF(10,15,width-10,height-15);
                    canvas.drawRoundRect(rectFm,40,40,fillPaint);
                    break;
                case 4:
                    int h = height;
                    int w = width;
                    if(!reverse){
                        w = w - offset;
                    }
                    // Side-on dome: the oval runs from x 10 to 2(w-5), centred at x w and reaching
                    // 40 percent past the top and bottom. drawArc from -270 (the bottom) sweeping
                    // 180 draws its left half.
                    RectF arc = new RectF(10,(-h*4)/10,(w-5)*2,h*14/10);
                    canvas.drawArc(arc,-270,180,false,fillPaint);
                    if(!reverse) {
                        canvas.drawRect(new Rect(0, h, w, h+offset), fillPaint);
                    }
                    break;
            }
        }
    }

    /**
     * The stored value replaces the constructor's alpha and is applied to fillPaint on the next
     * draw, and to iconPaint in shape 1 while it is below maxAlpha.
     */
    @Override
    public void setAlpha(int i) {
        alpha=i;
        invalidateSelf();
    }

    /**
     * The filter applies to fillPaint only, not to the dark bar drawn with iconPaint.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
