/*
 * Advances owner.pendingCount by 100 per run and sets it as shiftingDrawable's level, then posts
 * owner.shiftingRunnable. Runs stop once lastState reaches 2.
 */
package app.battery.ui;

import app.base.text.util.StringBuilders;

class LevelAnimTask implements Runnable {
    final BatteryHomeFragment owner;

    LevelAnimTask(final BatteryHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StringBuilder sb = StringBuilders.of("");
        sb.append(owner.pendingCount);
        sb.toString();
        if (owner.lastState == 2)
            return;
        if (owner.pendingCount <= 0) {
            owner.shiftingPlayed = true;
        }
        // Reaching 10000 counts one sweep and resets to 0. The next run sees 0 and starts again,
        // so from lastState 0 two sweeps run.
        if (owner.pendingCount >= 10000) {
            owner.lastState += 1;
            owner.shiftingPlayed = false;
        }

        if (owner.shiftingPlayed) {
            owner.pendingCount += 100;
        } else {
            owner.pendingCount = 0;
        }
        owner.shiftingDrawable.setLevel(owner.pendingCount);
        owner.shiftingView.post(owner.shiftingRunnable);
    }
}
