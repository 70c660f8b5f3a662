/*
 * Mutable pixel coordinates of one icon, as computed by CircleLayoutAdapter.getPosition.
 */
package com.teltenia.kkwidget.freestyle.util;

public class IconPosition {
    public int posX ;
    public int posY ;

    public IconPosition(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }
}
