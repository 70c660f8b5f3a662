/*
 * White card view with a circular hole punched out near its top. Drawing first clips away a 30dp
 * circle centred horizontally at 26% of the height. It then paints the card into what remains: a
 * rounded rectangle from 20% of the height downward on Lollipop and later, or the full bounds on
 * older releases. Measurement sets the height to 100dp unless the parent fixes it exactly.
 */
package com.teltenia.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class HollowOutView extends View {

    private Paint paint;
    private Path path;
    private Context context;

    public HollowOutView(Context context) {
        super(context);
        initialize(context);
    }

    public HollowOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public HollowOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Converts dp to whole pixels, rounding to nearest. At density 2.625, 30dp gives 78.75 + 0.5 =
     * 79.25, which is truncated to 79.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void initialize(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        path = new Path();
    }


    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float x = w/2; //圆心X坐标
        float y = h*0.26f; //圆心Y坐标
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
        //绘制
        canvas.drawPaint(paint);


        // addCircle appends to the path, so the path is reset on each draw. The circle straddles
        // the card's top edge: at the default 100dp height the card starts at 20dp and the hole
        // spans 26 ± 30dp, which bites a notch into the top.
        path.reset();
        path.addCircle(x, y, dpToPx(context,30), Path.Direction.CCW);
        canvas.clipPath(path, Region.Op.DIFFERENCE);

        // The paint is shared with the transparent pass above, so its colour has to be switched
        // back to white before the card is filled.
        paint.setColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(0, h*0.2f, w, h, dpToPx(context,8),dpToPx(context,8),paint);
        } else {
            canvas.drawRect(0, 0, w, h, paint);
        }

    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only an exact height from the parent is used; wrap_content and unspecified heights fall
        // back to 100dp. Width is taken from the spec size in every mode.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = dpToPx(context,100f);
            heightSize = dpToPx(context,100);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    float height;
}
