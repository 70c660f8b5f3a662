/*
 * Copies the assets database, puts queryFolderApps' result into the static
 * FileExplorerFragment.folderMap, then calls notifyDataChanged, in that order.
 */
package app.battery.ui;

class BatteryRefreshTask implements Runnable {
    final FileExplorerFragment owner;

    BatteryRefreshTask(FileExplorerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        owner.copyDatabaseFromAssets(owner.activity.getApplicationContext(), false);
        FileExplorerFragment.folderMap = owner.queryFolderApps();
        owner.notifyDataChanged();
    }
}
