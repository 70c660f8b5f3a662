/*
 * Frame view for one page marker, whose child image with id active shows its state: full opacity
 * when active and half opacity when inactive. The child is looked up once inflation finishes, so
 * activate and deactivate do nothing before then or if the layout lacks that child.
 */
package com.teltenia.draggablegridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teltenia.launcher.coom.R;

public class PageIndicatorMarker extends FrameLayout {

    private ImageView activeImage;

    public PageIndicatorMarker(Context context) {
        super(context);
    }

    public PageIndicatorMarker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void activate() {
        if (activeImage != null)
            activeImage.setAlpha(1.0f);
    }

    public void deactivate() {
        if (activeImage != null)
            activeImage.setAlpha(0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        activeImage = (ImageView) findViewById(R.id.active);
    }
}
