/*
 * Runs one frame of the shrink animation. While shrinkFactor is above 0 and at most 10, each value
 * drops by shrinkFactor/stepSize of its target and a new copy runs 5 ms later. Afterwards every
 * target is zeroed and dragOffset takes the full height.
 */
package app.battery.ui;

class ShrinkAnimationRunnable implements Runnable {
    final AdvancedSavingFragment owner;

    ShrinkAnimationRunnable(AdvancedSavingFragment fragment) {
        this.owner = fragment;
    }

    public void run() {
        if (this.owner.shrinkFactor > 0.0F && this.owner.shrinkFactor <= 10.0F) {
            // For example, with stepSize 10, shrinkFactor 4 leaves 60% of each target.
            this.owner.updateLayout(this.owner.targetWidth - this.owner.shrinkFactor * this.owner.targetWidth / this.owner.stepSize, this.owner.targetHeight - this.owner.shrinkFactor * this.owner.targetHeight / this.owner.stepSize, this.owner.targetTextSize - this.owner.shrinkFactor * this.owner.targetTextSize / this.owner.stepSize, (int)((float)this.owner.targetTopMargin - this.owner.shrinkFactor * (float)this.owner.targetTopMargin / this.owner.stepSize));
            this.owner.pcIcon.postDelayed(new ShrinkAnimationRunnable(this.owner), 5L);
            ++this.owner.shrinkFactor;
        } else {
            this.owner.targetWidth = 0.0F;
            this.owner.targetHeight = 0.0F;
            this.owner.targetTopMargin = 0;
            this.owner.targetTextSize = 0.0F;
            this.owner.dragOffset = this.owner.pcHeight;
            this.owner.lastMoveOffset = 0.0F;
        }

    }
}
