/*
 * Video view that ignores the video's own size and fills whatever space the layout offers.
 */
package com.welrovan.videowallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class WallPaperVideoView extends VideoView {

    public WallPaperVideoView(Context context) {
        this(context, null);
    }

    public WallPaperVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallPaperVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize with a preferred size of 0 returns the spec's size for AT_MOST and
        // EXACTLY and 0 for UNSPECIFIED, so the view keeps no aspect ratio.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
