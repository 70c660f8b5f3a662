/*
 * Runs after an uninstall begun from a drop on the delete target: it clears the target's waiting
 * flag and checks whether ModelData still finds activities for the dragged app's package. noRemove
 * is true when none are found and is passed to Folder.onAnimationsEnd or
 * Workspace.onUninstallFinished; any other drag source type gets no call.
 */
package com.teltenia.launcher;

import android.content.ComponentName;

class DeleteDropCheckRunnable implements Runnable {
	final DeleteDropTarget target;
	final ComponentName componentName;
	final DragHandler dropTarget;

	DeleteDropCheckRunnable(DeleteDropTarget target, ComponentName componentName,
			DragHandler dropTarget) {
		this.target = target;
		this.componentName = componentName;
		this.dropTarget = dropTarget;
	}

	@Override
	public void run() {
		target.waitingForUninstall = false;
		String pkName = componentName.getPackageName();
		boolean noRemove = ModelData.findActivitiesForPackage(
				target.getContext(), pkName).size() == 0;
		if (dropTarget instanceof Folder) {
			((Folder) dropTarget).onAnimationsEnd(noRemove);
		} else if (dropTarget instanceof Workspace) {
			((Workspace) dropTarget).onUninstallFinished(noRemove);
		}
	}
}
