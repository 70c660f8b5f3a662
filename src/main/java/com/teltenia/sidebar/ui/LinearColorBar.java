/*
 * Draws a bar of up to three segments sized by ratios of the view width, plus a curved band in the
 * top padding that joins one chosen span to the full width. setRatios stores the ratios, and
 * onSizeChanged sets the band height and the gradients. onDraw rebuilds the curved paths only when
 * the chosen span moves, then paints the band and the segment rectangles.
 */
package com.teltenia.sidebar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearColorBar extends LinearLayout {

    private float firstRatio;
    private float secondRatio;
    private float thirdRatio;
    private boolean reversed;

    /**
     * One rectangle is reused for every segment: top and bottom are set in onSizeChanged, and left
     * and right are set per segment in onDraw.
     */
    final Rect bounds = new Rect();
    final Paint rectPaint=new Paint();
    final Path fillPath=new Path();
    final Path strokePath=new Path();
    final Paint fillPaint=new Paint();
    final Paint strokePaint=new Paint();
    /**
     * drawnStart and drawnEnd cache the span the paths were last built for; both start at 0, so an
     * empty span at 0 triggers no build.
     */
    int strokeWidth, drawnStart, drawnEnd;

    /**
     * Sets the segment ratios and which span gets the outline. It is set before the first layout,
     * as onSizeChanged picks the fill colour from reversed.
     */
    public void setRatios(float first, float second, float third, boolean reversed) {
        firstRatio = first;
        secondRatio = second;
        thirdRatio = third;
        this.reversed = reversed;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The band height is the top padding minus the bottom padding, clamped at 0; the segments
        // fill from there to the view bottom.
        int cornerRadius = getPaddingTop() - getPaddingBottom();
        if (cornerRadius < 0) cornerRadius = 0;
        bounds.top=cornerRadius;
        bounds.bottom=getHeight();

        if (reversed) {
            // Each gradient runs over the band height from a zero-alpha form of the colour to an
            // opaque one, so the curve fades in towards the bottom.
            fillPaint.setShader(new LinearGradient(0, 0, 0, cornerRadius - 2, 0x888888, 0xff888888, Shader.TileMode.CLAMP));
        } else {
            fillPaint.setShader(new LinearGradient(0, 0, 0, cornerRadius - 2, 0x0099cc, 0xff0099cc, Shader.TileMode.CLAMP));
        }
        strokePaint.setShader(new LinearGradient(0, 0, 0, cornerRadius / 2, 0xa0a0a0, 0xffa0a0a0, Shader.TileMode.CLAMP));
    }

    public LinearColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        rectPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The outline is thicker on high-density screens: 2 pixels at 240 dpi or more, otherwise
        // 1.
        strokeWidth=getResources().getDisplayMetrics().densityDpi>=240 ?2 :1;
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width=getWidth();
        // Example: a width of 200 with ratios 0.25, 0.5 and 0.25 gives start 50, end 150 and
        // endMost 200.
        int start=(int)(width*firstRatio)+0;
        int end=(int)(width*secondRatio)+start;
        int endMost=(int)(width*thirdRatio)+end;

        int start2,end2;
        // reversed puts the band on the third segment, 150 to 200 in the example, and otherwise on
        // the second, 50 to 150.
        if (reversed) {
            start2=end;
            end2=endMost;
        } else {
            start2=start;
            end2=end;
        }

        if (drawnStart!=start2 || drawnEnd!=end2) {
            fillPath.reset();
            strokePath.reset();
            if (start2<end2) {
                int y=bounds.top;
                fillPath.moveTo(start2, y);
                fillPath.cubicTo(start2, 0, -2, y, -2, 0);
                fillPath.lineTo(width+2-1, 0);
                fillPath.cubicTo(width+2-1, y, end2, 0, end2, bounds.top);
                fillPath.close();

                // The outline curves are shifted inward from the fill's edges by the stroke width
                // plus half a pixel.
                float d=strokeWidth+0.5f;
                strokePath.moveTo(-2+d, 0);
                strokePath.cubicTo(-2+d, y, start2+d, 0, start2+d, bounds.top);
                strokePath.moveTo(width+2-1-d, 0);
                strokePath.cubicTo(width+2-1-d, y, end2-d, 0, end2-d, bounds.top);
            }
            drawnStart=start2;
            drawnEnd=end2;
        }
        if (!strokePath.isEmpty()) {
            canvas.drawPath(strokePath, strokePaint);
            canvas.drawPath(fillPath, fillPaint);
        }
        if (start>0) {
            bounds.left=0;
            bounds.right=start;
            rectPaint.setColor(0xff0099cc);
            canvas.drawRect(bounds, rectPaint);
            // width now counts only the pixels left after each drawn segment, so the last
            // rectangle ends at the view's right edge; in the example the grey one spans 150 to
            // 200.
            width-=start-0;
        } else {
            start=0;
        }
        if (start<end) {
            bounds.left=start;
            bounds.right=end;
            rectPaint.setColor(0xff0099cc);
            canvas.drawRect(bounds, rectPaint);
            width-=end-start;
            start=end;
        }
        end=start+width;
        if (start<end) {
            bounds.left=start;
            bounds.right=end;
            rectPaint.setColor(0xff888888);
            canvas.drawRect(bounds, rectPaint);
        }
    }
}
