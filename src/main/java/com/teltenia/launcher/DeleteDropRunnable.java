/*
 * Finishes a drop on the delete target: completes the drop for the item, then prepares the search
 * and drop bar and leaves spring-loaded drag mode, in that order.
 */
package com.teltenia.launcher;

class DeleteDropRunnable implements Runnable {
	final DeleteDropTarget target;
	final DragItemInfo item;

	DeleteDropRunnable(DeleteDropTarget target, DragItemInfo item) {
		this.target = target;
		this.item = item;
	}

	@Override
	public void run() {
		target.completeDrop(item);
		target.searchDropTargetBar.prepare();
		target.launcher.exitSpringLoadedDragMode();
	}
}
