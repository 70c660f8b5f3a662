/*
 * Runs one frame of the grow animation on AdvancedSavingFragment. Each run moves the layout from
 * the stored target sizes toward the full sizes and posts a fresh copy 5 ms later. Once animState
 * leaves 1 to 10 (including a start at 0), the targets become the full sizes and dragOffset is
 * cleared.
 */
package app.battery.ui;

import com.teltenia.launcher.coom.R;

class AnimationStepRunnable implements Runnable {
    final AdvancedSavingFragment owner;

    AnimationStepRunnable(AdvancedSavingFragment fragment) {
        this.owner = fragment;
    }

    public void run() {
        if (this.owner.animState > 10 || this.owner.animState <= 0) {
            this.owner.targetWidth = this.owner.pcWidth;
            this.owner.targetHeight = this.owner.pcHeight;
            this.owner.targetTopMargin = (int)this.owner.getResources().getDimension(R.dimen.advanced_saving_padding);
            this.owner.targetTextSize = this.owner.textSize;
            this.owner.lastMoveOffset = this.owner.pcHeight;
            this.owner.dragOffset = 0.0F;
        } else {
            // Each value is its target plus animState/limit of the gap to the full size; for
            // example, if limit were 10, animState 5 lands halfway.
            this.owner.updateLayout(this.owner.targetWidth + (this.owner.pcWidth - this.owner.targetWidth) * (float)this.owner.animState / this.owner.limit, this.owner.targetHeight + (this.owner.pcHeight - this.owner.targetHeight) * (float)this.owner.animState / this.owner.limit, this.owner.targetTextSize + (this.owner.textSize - this.owner.targetTextSize) * (float)this.owner.animState / this.owner.limit, this.owner.targetTopMargin + (this.owner.topPadding - this.owner.targetTopMargin) * this.owner.animState / this.owner.limit);
            this.owner.pcIcon.postDelayed(new AnimationStepRunnable(this.owner), 5L);
            ++this.owner.animState;
        }

    }
}
