/*
 * Layout params for a cell grid. cellX and cellY name the slot, and setCellBounds turns it into
 * the pixel size and position held in width, height, pixelX and pixelY. Constructors without a
 * source start at MATCH_PARENT size.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class SimpleHideCellLayout$LayoutParams
extends ViewGroup.MarginLayoutParams
{
  public int cellX;
  public int cellY;
  int pixelX;
  int pixelY;
  
  public SimpleHideCellLayout$LayoutParams()
  {
    super(-1, -1);
  }
  
  public SimpleHideCellLayout$LayoutParams(int cellX, int cellY)
  {
    super(-1, -1);
    this.cellX = cellX;
    this.cellY = cellY;
  }
  
  public SimpleHideCellLayout$LayoutParams(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public SimpleHideCellLayout$LayoutParams(ViewGroup.LayoutParams source)
  {
    super(source);
  }
  
  /**
   * Size excludes margins; position adds one cell plus gap for each preceding slot. Example: cellX
   * 2, cellWidth 100, gap 10, padding 5 and left margin 0 give pixelX 225.
   */
  public void setCellBounds(int cellWidth, int cellHeight, int widthGap, int heightGap, int leftPadding, int topPadding)
  {
    int x = this.cellX;
    int y = this.cellY;
    this.width = (cellWidth - this.leftMargin - this.rightMargin);
    this.height = (cellHeight - this.topMargin - this.bottomMargin);
    this.pixelX = (x * (cellWidth + widthGap) + leftPadding + this.leftMargin);
    this.pixelY = (y * (cellHeight + heightGap) + topPadding + this.topMargin);
  }
  
  @Override
  public String toString()
  {
    return "(" + this.cellX + ", " + this.cellY + ")";
  }
}
