/*
 * Runnable that calls dismiss() on its MediaMountReceiver owner's handler when run.
 */
package app.battery.ui;

class DismissTask implements Runnable {
    final MediaMountReceiver owner;

    DismissTask(MediaMountReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.dismiss();
    }
}
