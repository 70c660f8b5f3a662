package com.teltenia.launcher;

class DeleteDropRunnable implements Runnable {
	final DeleteDropTarget target;
	final DragObject item;

	DeleteDropRunnable(DeleteDropTarget target, DragObject item) {
		this.target = target;
		this.item = item;
	}

	@Override
	public void run() {
		// Order: finish the drop, end the drop target bar's drag, then leave spring-loaded mode.
		target.completeDrop(item);
		target.dropTargetBar.onDragEnd();
		target.launcher.exitSpringLoadedDragMode();
	}
}
