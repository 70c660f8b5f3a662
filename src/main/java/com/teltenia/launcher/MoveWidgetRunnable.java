/*
 * Deferred step that opens the launcher's widget resize frame. The workspace, item, host view and
 * cell layout are all fixed at construction and passed on unchanged.
 */
package com.teltenia.launcher;

class MoveWidgetRunnable implements Runnable {
    final Workspace workspace;
    final ItemInfo item;
    final LauncherWidgetHostView widget;
    final CellLayout layout;

    MoveWidgetRunnable(Workspace workspace, ItemInfo item, LauncherWidgetHostView widget, CellLayout layout) {
        this.workspace = workspace;
        this.item = item;
        this.widget = widget;
        this.layout = layout;
    }

    /**
     * Opens the resize frame around this widget within the given cell layout.
     */
    public void run() {
        workspace.launcher.getWidgetResizer().showResizeFrame(this.item, this.widget, this.layout);
    }
}
