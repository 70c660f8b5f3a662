/*
 * Polls a bubble's window position every five seconds and plays its bounce animation once each
 * time it becomes visible on the display. Leaving the display resets the hovered flag, so it can
 * bounce again when it comes back.
 */
package com.teltenia.launcher;

class VisibilityPoller implements Runnable {
    final BubbleTextView bubble;

    VisibilityPoller(BubbleTextView b) {
        bubble = b;
    }

    @Override
    public void run() {
        bubble.getLocationInWindow(bubble.location);
        int displayWidth = bubble.getResources().getDisplayMetrics().widthPixels;
        int displayHeight = bubble.getResources().getDisplayMetrics().heightPixels;

        // Only the top-left corner is tested, with inclusive bounds. A view whose corner lies
        // exactly on the right or bottom edge still counts as on screen.
        if (bubble.location[0] >= 0 && bubble.location[0] <= displayWidth &&
                bubble.location[1] >= 0 && bubble.location[1] <= displayHeight) {
            // The hovered flag limits the bounce to once per stretch of time on screen.
            if (!bubble.hovered) {
                bubble.hovered = true;
                bubble.playBounceAnimation();
            }
        } else {
            bubble.hovered = false;
        }

        // Every run schedules the next one on the bubble 5000 ms later.
        bubble.postDelayed(this, 5000L);
    }
}
