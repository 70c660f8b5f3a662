/*
 * Sets the explorer fragment's refreshingLayout to GONE, so it is hidden and takes no layout
 * space.
 */
package app.battery.ui;

import android.view.View;

class HideViewTask implements Runnable {
    final FileExplorerFragment owner;

    HideViewTask(FileExplorerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.refreshingLayout.setVisibility(View.GONE);
    }
}
