/*
 * Holds one finger's current and previous coordinates; distance gives the straight-line distance
 * between two current positions, so (0,0) and (3,4) give 5.
 */
package com.teltenia.kkwidget.rahmen.util;

/*
 * 记录每个接触点的位置。
 */
public class TouchPoint {
    float posX; // 当前x
    float posY; // 当前y
    float prevX; // 上次x
    float prevY; // 上次y
    boolean moved = false; // 标志：本次是否移动过。

    /*
     * 
     * 计算两点间距离
     */
    public static float distance(TouchPoint tp1, TouchPoint tp2) {
        float x = tp1.posX - tp2.posX;
        float y = tp1.posY - tp2.posY;
        return (float) Math.sqrt(x * x + y * y);
    }

    public TouchPoint(float x, float y) {
        super();
        posX = x;
        posY = y;
    }
}
