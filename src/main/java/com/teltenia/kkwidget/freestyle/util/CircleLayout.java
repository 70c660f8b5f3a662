/*
 * Contract for a circular icon layout: callers set slot count, items, gap, title flag and mode,
 * then ask for each slot's screen position and view.
 */
package com.teltenia.kkwidget.freestyle.util;

import android.view.View;

import java.util.List;

public interface CircleLayout {
    IconPosition getPosition(int positionId);

    View getItem(int positionId);

    int getMaxItems();

    void setCount(int count);

    void setItems(List items);

    void setShowTitle(boolean showTitle);

    int getItemType();

    int getRowCount();

    void setGap(int gap);

    int getPadding();

    void setMode(int mode);

    int getCount();
}
