package app.battery.ui;

/**
 * A mutable pair of a label and a count.
 */
class CleanItem {
    String label;
    int count;

    // The owning fragment is passed in but not kept.
    CleanItem(FileExplorerFragment fragment, String label, int count) {
        this.label = label;
        this.count = count;
    }
}
