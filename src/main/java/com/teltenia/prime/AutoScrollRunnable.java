/*
 * Advances the activity's pager one page and re-posts itself every two seconds, wrapping back to
 * the first page after the last.
 */
package com.teltenia.prime;

class AutoScrollRunnable implements Runnable {

    final PrimeActivity activity;

    AutoScrollRunnable(PrimeActivity param) {
        activity = param;
    }

    @Override
    public void run() {
        // With no images nothing is re-posted, so the loop stops.
        if (activity.imageResIds.length > 0) {
            // The modulo wraps the index: with 9 images, the page after item 8 is (8+1)%9 = 0.
            activity.currentPage = (activity.viewPager.getCurrentItem() + 1) % activity.imageResIds.length;
            activity.viewPager.setCurrentItem(activity.currentPage, true);
            activity.autoScrollHandler.postDelayed(activity.autoScrollRunnable, 2000);
        }
    }
}
