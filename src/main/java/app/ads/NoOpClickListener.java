/*
 * Click listener that ignores every click; the AdManager passed in is not stored.
 */
package app.ads;

import android.view.View;

/**
 * 空的点击接口
 */
class NoOpClickListener implements View.OnClickListener {

    NoOpClickListener(AdManager adManager) {
    }

    @Override
    public void onClick(View v) {
    }
}
