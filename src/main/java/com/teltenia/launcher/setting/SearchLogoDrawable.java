/*
 * Draws a search bar background whose outline is chosen by an integer shape code from 0 to 4 and
 * whose fill colour comes from the caller, and for shapes 3 and 4 also draws a logo bitmap taken
 * from the pref_search_logo resource array. The constructor reads every resource id of that array
 * into logoResIds and decodes the chosen entry once, only for shapes 3 and 4, and draw then reuses
 * that cached bitmap. setLogoIndex and setScaledLogoIndex replace the bitmap later, and
 * setShapeAndColor swaps the outline and colour; each calls invalidateSelf so the host redraws.
 * Pixel sizes for padding and the side strip are derived from dp in the constructor.
 */
package com.teltenia.launcher.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.teltenia.launcher.FeatureFlags;
import com.teltenia.launcher.coom.R;

/**
 * Search bar background drawn in one of several shapes, optionally with a search logo.
 */
public class SearchLogoDrawable extends Drawable {

    private int shape;
    private int color;
    private Paint fillPaint;
    private Paint bgPaint;
    /**
     * 14 dp in pixels; in shape 4 it widens the translucent left strip and moves the circle and
     * logo right by this amount.
     */
    private int iconPadding;
    /**
     * Alpha given to bgPaint for the translucent strip behind the left end in shapes 3 and 4, 25
     * out of 255.
     */
    private int alpha=25;
    /**
     * 10 dp in pixels; in shape 3 it is how far the opaque pill starts from the left edge, and it
     * shifts the logo right.
     */
    private int radius;
    private Context context;
    private Bitmap logoBitmap;
    private int logoIndex;
    /**
     * Resource ids read from R.array.pref_search_logo; an entry that is not a resource reads as 0.
     */
    private int[] logoResIds;

    public SearchLogoDrawable(Context context, int shape, int color, int logoIndex) {
        super();
        this.shape = shape;
        this.color = color;
        this.logoIndex = logoIndex;
        this.context = context;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.BLACK);
        bgPaint.setAlpha(alpha);
        radius=FeatureFlags.dpToPixels(10, context.getResources().getDisplayMetrics());
        iconPadding=FeatureFlags.dpToPixels(14, context.getResources().getDisplayMetrics());
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.pref_search_logo);
        int size = typedArray.length();
        logoResIds = new int[size];

        for (int index = 0; index < size; ++index) {
            logoResIds[index] = typedArray.getResourceId(index, 0);
        }
        // The bitmap is decoded only if the index is inside the array and the shape draws a logo;
        // otherwise logoBitmap stays null and draw skips it.
        if (this.logoIndex< logoResIds.length) {
            if(shape==4 || shape==3) {
                // Under shape 4, entries 2 to 5 are shrunk to 70 percent by scaleLogo; every other
                // combination keeps the drawable's intrinsic size.
                if (shape == 4 && this.logoIndex >= 2 && this.logoIndex<=5) {
                    logoBitmap = scaleLogo(ContextCompat.getDrawable(this.context, logoResIds[this.logoIndex]));
                }else{
                    logoBitmap = drawableToBitmap(ContextCompat.getDrawable(this.context, logoResIds[this.logoIndex]));
                }
            }
        }

    }
    /**
     * Renders a drawable at its intrinsic size into a new bitmap, using ARGB_8888 when the
     * drawable is not opaque and RGB_565 when it is. The drawable's bounds are overwritten as a
     * side effect. A drawable with no intrinsic size reports -1, and createBitmap throws for a
     * width or height below 1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ?
                        Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }
    /**
     * Replaces the logo with the unscaled entry at logoIndex, whatever the current shape; an index
     * at or past the end keeps the previous bitmap while logoIndex still changes.
     */
    public void setLogoIndex(int logoIndex) {
        this.logoIndex = logoIndex;
        if (this.logoIndex< logoResIds.length) {
            logoBitmap = drawableToBitmap(ContextCompat.getDrawable(this.context, logoResIds[this.logoIndex]));
        }
        invalidateSelf();
    }
    public void setShapeAndColor(int shape, int color) {
        this.shape = shape;
        this.color = color;
        invalidateSelf();
    }

    /**
     * Returns a filtered copy of the drawable's bitmap scaled by the matrix to 70 percent per
     * side, so a 100 x 60 logo becomes 70 x 42.
     */
    public Bitmap scaleLogo(Drawable drawable) {
        Bitmap logoBitmap = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        matrix.postScale(0.7f,0.7f); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(logoBitmap,0,0,logoBitmap.getWidth(),logoBitmap.getHeight(),matrix,true);
        return resizeBmp;
    }

    /**
     * Same as setLogoIndex, but it stores the 70 percent version built by scaleLogo.
     */
    public void setScaledLogoIndex(int logoIndex) {
        this.logoIndex = logoIndex;
        if (this.logoIndex< logoResIds.length) {
            logoBitmap = scaleLogo(ContextCompat.getDrawable(this.context, logoResIds[this.logoIndex]));
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width=bounds.width();
        int height=bounds.height();
        // The paint is reset on every draw because shape 2 switches it to an 8 px stroke; without
        // the reset, a later fill shape would be drawn as an outline.
        fillPaint.setStrokeWidth(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
        switch (shape){
            // Shape 0: filled rectangle with 10 px corners, in raw pixels and not dp.
            case 0:
                RectF rectFft = new RectF(0,0,width,height);
                canvas.drawRoundRect(rectFft,10,10,fillPaint);
                break;
            // Shape 1: pill. The left cap's oval is a height x height square; arcTo from -270 (the
            // bottom) sweeping 180 traces its left side up to the top. A line runs along the top
            // to the right cap, the right arc goes from the top round the right side, and a line
            // returns along the bottom.
            case 1:
                Path path = new Path();
                RectF oval5 = new RectF(0, 0, height, height);// 设置个新的长方形，扫描测量
                path.arcTo(oval5, -270, 180);
                path.lineTo(width-height/2, 0);
                path.arcTo(new RectF(width-height, 0, width, height), -90, 180);
                path.lineTo(height/2, height);
                canvas.drawPath(path, fillPaint);
                break;
            // Shape 2: outline only, 8 px wide, around the bounds rectangle.
            case 2:
                fillPaint.setStrokeWidth(8);
                fillPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(bounds,fillPaint);
                break;
            // Shape 3: a translucent strip of width height/2+radius, then an opaque pill that
            // starts radius px in, built from a left half-disc, a middle rectangle and a right
            // half-disc. With height 100 and radius 30, the strip covers x 0 to 80, the left cap x
            // 30 to 80 and the body x 80 to width-50.
            case 3://圆头
                RectF rectF1 = new RectF(0, 0, height/2+radius, height);
                bgPaint.setColor(color);
                bgPaint.setAlpha(alpha);
                canvas.drawRect(rectF1,bgPaint);

                RectF rectF5 = new RectF(radius, 0, radius + height , height);// 设置个新的长方形，扫描测量
                canvas.drawArc(rectF5, -270, 180, false, fillPaint);//第二个参数是开始角度第三个参数是多少度
                RectF rectFm = new RectF(radius+height/2, 0, width-(height/2), height);
                canvas.drawRect(rectFm,fillPaint);
                RectF rectF4 = new RectF(width-height, 0, width, height);// 设置个新的长方形，扫描测量
                canvas.drawArc(rectF4,-90, 180, false, fillPaint);
                if(logoBitmap!=null) {
                    // Centres the logo in the span from x radius to width: it halves what is left
                    // after radius and the logo width, then adds radius back.
                    int left = (width - radius - logoBitmap.getWidth()) / 2;
                    int top = (height - logoBitmap.getHeight()) / 2;
                    canvas.drawBitmap(logoBitmap, left + radius, top, null);
                }
                break;
            // Shape 4: a translucent strip of width height/2+iconPadding, then a circle of
            // diameter height centred on the strip's right edge, so the circle's left half
            // overlaps the strip.
            case 4:
                int leftradius = height/2+iconPadding;
                int cy = height/2;
                // This local radius hides the field of the same name inside this case; here it is
                // half the height.
                int radius = height/2;

                RectF rectF = new RectF(0,0, leftradius, height);//左边部分
                bgPaint.setColor(color);
                bgPaint.setAlpha(alpha);
                canvas.drawRect(rectF,bgPaint);

                canvas.drawCircle(leftradius,cy,radius,fillPaint);
                if(logoBitmap!=null) {
                    // Centres the logo in the height x height box that starts at iconPadding,
                    // which is the circle's bounding square.
                    int left = iconPadding+(height- logoBitmap.getWidth()) / 2;
                    int top = (height - logoBitmap.getHeight()) / 2;
                    canvas.drawBitmap(logoBitmap, left, top, null);
                }
                break;
        }
    }

    @Override
    public void setAlpha(int i) {
    }

    /**
     * The colour filter reaches only fillPaint; the translucent strip and the logo bitmap are
     * drawn without it.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
    }

    /**
     * Reported as translucent, because the bounds stay transparent outside the shapes.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
