// Stand-in for the PhotoView library's scroller base, which the tree's GingerbreadScroller and
// IcsScroller extend: a fling that the view reads back frame by frame.
package com.teltenia.photoview.scroller;

import android.content.Context;

public abstract class ScrollerBase {

    public static ScrollerBase getScroller(Context context) {
        // This stub always returns an IcsScroller, whatever the platform version; the library
        // chooses the scroller by API level.
        return new IcsScroller(context);
    }

    /** Advances the fling; false once it is over. A scroller with nothing to advance is over. */
    public boolean computeScrollOffset() {
        return false;
    }

    public abstract void fling(int startX, int startY, int velocityX, int velocityY,
                               int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
