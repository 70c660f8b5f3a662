/*
 * Draws a stroked, anti-aliased circle whose colour and stroke width come from styled attributes
 * at indexes 2 and 4 of AttrStyles.searchRing, defaulting to opaque red and 5 px.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SearchRingView extends View {
    private Paint paint = new Paint();
    private int ringColor;
    private float ringWidth;

    public SearchRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, AttrStyles.searchRing);
        ringColor = a.getColor(2, 0xffff0000);
        ringWidth = a.getDimension(4, 5);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Both centre coordinates use the width. The radius subtracts half the stroke so the
        // stroke's outer edge meets the view's sides: width 100 and ringWidth 10 give centre 50
        // and radius 45, so the stroke runs from 40 to 50 out from the centre.
        float centre = getWidth() / 2; //获取圆心的x坐标
        int radius = (int) (centre - ringWidth / 2); //圆环的半径
        paint.setColor(ringColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(ringWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }
}
