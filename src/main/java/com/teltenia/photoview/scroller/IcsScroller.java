/*
 * Adds computeScrollOffset to GingerbreadScroller by calling the inherited OverScroller, which
 * advances the animation and reports whether it is still running.
 */
package com.teltenia.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class IcsScroller extends GingerbreadScroller {

    public IcsScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
