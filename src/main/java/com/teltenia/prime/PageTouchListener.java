/*
 * Stops the pager's auto-scroll as soon as the user touches or drags it.
 */
package com.teltenia.prime;

import android.view.MotionEvent;
import android.view.View;

class PageTouchListener implements View.OnTouchListener {

    final PrimeActivity activity;

    PageTouchListener(PrimeActivity param) {
        activity = param;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // After any down or move, the pending auto-scroll callback is removed and
                // autoScrolling is left false, which lets PrimeActivity.startAutoScroll post it
                // again on the next onResume.
                activity.autoScrolling = true;
                if (activity.autoScrolling && activity.viewPager != null) {
                    activity.autoScrollHandler.removeCallbacks(activity.autoScrollRunnable);
                    activity.autoScrolling = false;
                }
                break;

        }

        // Returning false leaves the event to the ViewPager, so swiping still works.
        return false;
    }
}
