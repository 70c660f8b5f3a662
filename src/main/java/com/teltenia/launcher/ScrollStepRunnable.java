/*
 * Self-reposting step that moves a CellLayout's scrollOffset by a fixed step every 10 ms, until
 * the offset reaches or drops below the target.
 */
package com.teltenia.launcher;

class ScrollStepRunnable implements Runnable {
    final CellLayout layout;
    final float step;
    final float target;

    ScrollStepRunnable(CellLayout cellLayout, float f, float f2) {
        layout = cellLayout;
        step = f;
        target = f2;
    }

    public void run() {
        CellLayout cellLayout = this.layout;
        cellLayout.scrollOffset = cellLayout.scrollOffset + this.step;
        boolean pos = false;
        // Example with a negative step: offset 50, step -20 and target 0 give 30, then 10, then
        // -10, which is clamped to 0 and stops the loop.
        if (this.layout.scrollOffset - this.target <= 0.0f) {
            this.layout.scrollOffset = this.target;
            pos = true;
        }
        this.layout.invalidate();
        if (pos) {
            this.layout.removeCallbacks(this);
        } else {
            this.layout.postDelayed(this, 10);
        }
    }
}
