/*
 * Runs a delayed folder reorder. If the folder has a paged view, it moves the dragged item to the
 * target position and then stores that position in draggedItemId. Otherwise it reorders cells from
 * the drag start cell to the last cell position.
 */
package com.teltenia.launcher;

import com.teltenia.launcher.folder.FolderPagedView;

class FolderCallback implements ResultCallback
{
  final Folder folder;
  
  FolderCallback(Folder folder)
  {
    this.folder = folder;
  }
  
  @Override
  public void accept(DelayedRunnable result)
  {
    FolderPagedView pagedView = this.folder.pagedView;
    if (pagedView != null)
    {
      pagedView.moveItem(this.folder.draggedItemId, this.folder.targetPosition);
      this.folder.draggedItemId = this.folder.targetPosition;
    }
    else
    {
      Folder.realTimeReorder(this.folder, this.folder.dragStartCell, this.folder.lastCellPos);
    }
  }
}
