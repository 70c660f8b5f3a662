/*
 * Called back once a drag has rested, to work out where the dragged item would land on the current
 * cell layout and show it there. It finds the drop cell nearest the drag view's visual center,
 * records it as the last target, asks the layout to reorder items around it, then either switches
 * the workspace to drag mode 3 or reverts the layout's temporary state, and finally draws the drop
 * outline.
 */
package com.teltenia.launcher;

import android.view.View;

class WorkspaceDropCallback implements ResultCallback {
	final Workspace workspace;
	 int cellX;
	 int cellY;
	 int spanX;
	 int spanY;

	public WorkspaceDropCallback(Workspace workspace, float[] topLeftXY,
			int dragViewSpanX, int dragViewSpanY, int cell,
			int cell2, AnimatedDragView draggedView, View dragView) {
		this.workspace = workspace;
		this.cellX = cell;
		this.cellY = cell2;
		this.spanX = dragViewSpanX;
		this.spanY = dragViewSpanY;
		this.child = dragView;
		this.dragView = draggedView;
	}

	View child;
	AnimatedDragView dragView;

	@Override
	public void accept(DelayedRunnable result) {
		int[] resultSpan = new int[2];
		workspace.targetCell = Workspace.findDropCell(workspace,
				(int) workspace.dragViewVisualCenter[0],
				(int) workspace.dragViewVisualCenter[1], spanX, spanY,
				workspace.dragTargetLayout,
				workspace.targetCell);
		// Saved before performReorder overwrites targetCell with its own result.
		workspace.lastTargetCellX = workspace.targetCell[0];
		workspace.lastTargetCellY = workspace.targetCell[1];
		workspace.targetCell = workspace.dragTargetLayout.performReorder(
				(int) workspace.dragViewVisualCenter[0],
				(int) workspace.dragViewVisualCenter[1], spanX,
                spanY, cellX, cellY, child,
				workspace.targetCell, resultSpan,
				0);

		// visual feedback
		int[] targetCell1 = workspace.targetCell;
		// A cell with a negative coordinate means no usable spot, so the temporary rearrangement
		// is undone.
		if ((targetCell1[0] >= 0 && targetCell1[1] >= 0)) {
			workspace.setDragMode(3);
		} else {
			workspace.dragTargetLayout.revertTempState();
		}

		// True when the span returned by the reorder differs from cellX and cellY: cell (1,1) with
		// a returned span of (2,1) gives true.
		boolean hasSpanChanged = (resultSpan[0] != cellX || resultSpan[1] != cellY);
		workspace.dragTargetLayout.visualizeDropLocation(
				child,
				workspace.dragOutline,
				(int) workspace.dragViewVisualCenter[0],
				(int) workspace.dragViewVisualCenter[1],
				workspace.targetCell[0],
				workspace.targetCell[1],
				resultSpan[0], resultSpan[1], hasSpanChanged,
				dragView.getDragVisualizeOffset(), dragView.getDragRegion());
	}
}
