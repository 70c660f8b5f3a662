/*
 * Ends a drop on the delete target. Without animation, it leaves spring-loaded drag mode and
 * completes the drop itself. In either case, it then tells the drag controller that the deferred
 * fling has ended.
 */
package com.teltenia.launcher;

class DeleteDropRunnable2 implements Runnable {
    final DeleteDropTarget target;
    final boolean animate;
    final DragItemInfo info;
    DeleteDropRunnable2(DeleteDropTarget target, boolean animate, DragItemInfo info) {
        this.target = target;
        this.animate = animate;
        this.info = info;
    }

    public void run() {
        if (!animate) {
            target.launcher.exitSpringLoadedDragMode();
            target.completeDrop(info);
        }
        target.launcher.getDragController().onDeferredEndFling(info);
    }
}
