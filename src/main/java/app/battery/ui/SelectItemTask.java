/*
 * Calls setSelection on the explorer fragment's fileListView with the index fixed at construction,
 * moving the list to that item.
 */
package app.battery.ui;

class SelectItemTask implements Runnable {
    final FileExplorerFragment owner;
    final int index;

    SelectItemTask(FileExplorerFragment fragment, final int index) {
        this.owner = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        owner.fileListView.setSelection(index);
    }
}
