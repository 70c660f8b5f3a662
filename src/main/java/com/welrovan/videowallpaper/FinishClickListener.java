/*
 * Closes the VideoPreviewActivity it was given whenever the view it is attached to is tapped.
 */
package com.welrovan.videowallpaper;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final VideoPreviewActivity activity;

    FinishClickListener(VideoPreviewActivity video) {
        this.activity = video;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
