/*
 * Runnable that calls dismiss() on its FileListChangedReceiver owner's handler when run.
 */
package app.battery.ui;

class CloseTask implements Runnable {
    final FileListChangedReceiver owner;

    CloseTask(FileListChangedReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.dismiss();
    }
}
