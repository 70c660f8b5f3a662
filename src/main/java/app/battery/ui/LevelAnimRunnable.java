/*
 * Steps scanDrawable's level by 100 per run between 0 and 10000 and reposts owner.scanRunnable on
 * scanImage. Direction flips at either end, and each time the level reaches 10000, targetX rises
 * by one. Once targetX is 2, the run returns without reposting.
 */
package app.battery.ui;

class LevelAnimRunnable implements Runnable {
    final CoolerFragment owner;

    LevelAnimRunnable(CoolerFragment coolerfragment) {
        super();
        owner = coolerfragment;
    }

    public void run() {
        if (owner.targetX == 2) {
            return;
        }
        // At 0 it turns upward. From 0, it takes 100 steps to reach 10000, where it turns back
        // down.
        if (owner.lastY <= 0) {
            owner.isCooling = true;
        }
        if (owner.lastY >= 10000) {
            CoolerFragment coolerfragment = owner;
            coolerfragment.targetX = 1 + coolerfragment.targetX;
            owner.isCooling = false;
        }
        CoolerFragment coolerfragment1;
        int i;
        if (owner.isCooling) {
            coolerfragment1 = owner;
            i = 100 + coolerfragment1.lastY;
        } else {
            coolerfragment1 = owner;
            i = coolerfragment1.lastY - 100;
        }
        coolerfragment1.lastY = i;
        owner.scanDrawable.setLevel(owner.lastY);
        owner.scanImage.post(owner.scanRunnable);
    }
}
