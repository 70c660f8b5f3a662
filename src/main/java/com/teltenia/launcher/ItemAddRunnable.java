/*
 * Finishes a deferred drop onto the workspace. When run, it reads the dropped item's type and asks
 * the launcher to add either a shortcut or a widget. The item goes into the given container and
 * screen, at the workspace's targetCell.
 */
package com.teltenia.launcher;

class ItemAddRunnable implements Runnable {
    final Workspace workspace;
    final ComponentItemInfo info;
    final ItemInfo cell;
    final long container;
    final long screenId;

    ItemAddRunnable(Workspace workspace, ComponentItemInfo info, ItemInfo cell, long container, long screenId) {
        this.workspace = workspace;
        this.info = info;
        this.cell = cell;
        this.container = container;
        this.screenId = screenId;
    }

    @Override
    public void run() {
        switch (this.info.itemType) {
            case 0:
            case 1:
                // targetCell is read from the workspace when this runs, not when the runnable was
                // built.
                this.workspace.launcher.addShortcutFromDrop(this.info.componentName,
                        this.container, this.screenId, this.workspace.targetCell, null);
                return;
            case 4:
            case 5:
                // Only the widget path uses the cell's span; shortcuts take whatever size the
                // launcher gives them.
                int[] span = new int[]{this.cell.spanX,
                        this.cell.spanY};
                this.workspace.launcher.addWidgetFromDrop((PendingAppWidgetInfo) this.info,
                        this.container, this.screenId,
                        this.workspace.targetCell, span, null);
                return;
            default:
                throw new IllegalStateException("Unknown item type: " + this.info.itemType);
        }
    }
}
