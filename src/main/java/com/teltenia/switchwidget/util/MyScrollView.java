/*
 * ScrollView whose interception of touch gestures can be switched off, so that a child can receive
 * a whole gesture, such as a drag, without the scroll view taking it over.
 */
package com.teltenia.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private boolean blockIntercept;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }

    public void setBlockIntercept(boolean block){
        blockIntercept=block;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While blocked, events are never taken from the children.
        if(blockIntercept)
            return false;
        return super.onInterceptTouchEvent(event);
    }

}
