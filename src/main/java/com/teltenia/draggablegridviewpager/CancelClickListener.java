/*
 * Closes the ordering screen on Cancel without writing the queued adds or removes and without
 * setting a result.
 */
package com.teltenia.draggablegridviewpager;

import android.view.View;

class CancelClickListener
        implements View.OnClickListener {

    final DraggableGridViewPagerTestActivity activity;

    CancelClickListener(DraggableGridViewPagerTestActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
