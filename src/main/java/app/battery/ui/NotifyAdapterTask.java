/*
 * Calls notifyDataSetChanged on the explorer fragment's adapter, so every bound row is rebound.
 */
package app.battery.ui;

class NotifyAdapterTask implements Runnable {
    final FileExplorerFragment owner;

    NotifyAdapterTask(FileExplorerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
