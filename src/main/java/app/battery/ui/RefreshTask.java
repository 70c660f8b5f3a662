/*
 * Runnable that calls updateLifetimeBonus for its owner, printing and swallowing any exception.
 */
package app.battery.ui;

class RefreshTask implements Runnable {
    final BatteryHomeFragment owner;

    RefreshTask(final BatteryHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            BatteryHomeFragment.updateLifetimeBonus(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
