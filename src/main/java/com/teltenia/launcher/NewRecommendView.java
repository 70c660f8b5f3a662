/*
 * Layout that turns a Back key press into the close-recommend broadcast, so listeners for that
 * action can dismiss the recommendation. All four constructors just pass through to
 * RelativeLayout.
 */
package com.teltenia.launcher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

@Deprecated
public class NewRecommendView extends RelativeLayout {


    public NewRecommendView(Context context) {
        super(context);
    }

    public NewRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewRecommendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewRecommendView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of Back sends the broadcast, so one press sends it once. The event
        // still goes through normal dispatch afterwards.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent removed = new Intent();
            removed.setAction("com.teltenia.launcher.ACTION_CLOSE_NEW_RECOMMEND");
            getContext().sendBroadcast(removed);
        }
        return super.dispatchKeyEvent(event);
    }
}
