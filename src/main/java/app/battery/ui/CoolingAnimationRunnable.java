/*
 * Runs one tick of the circle animation. While selectedCount is under 51, it advances circleView
 * and reposts the scanner at once, so 51 advances run; then it resets and waits one second.
 */
package app.battery.ui;

class CoolingAnimationRunnable implements Runnable {
    final AdvancedSavingFragment owner;

    CoolingAnimationRunnable(AdvancedSavingFragment fragment) {
        this.owner = fragment;
    }

    public void run() {
        if (this.owner.selectedCount < 51) {
            this.owner.circleView.advance();
            this.owner.circleView.post(this.owner.scanner);
            ++this.owner.selectedCount;
        } else {
            this.owner.selectedCount = 0;
            this.owner.circleView.reset();
            this.owner.circleView.postDelayed(this.owner.scanner, 1000L);
        }

    }
}
