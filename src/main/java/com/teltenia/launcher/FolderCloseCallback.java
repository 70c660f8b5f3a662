/*
 * When the delayed check fires, scrolls the folder's paged view left for a pending request of 0 or
 * right for 1, and ignores any other value. After a scroll, it clears both pending fields and
 * re-arms dragEdgeTimer for 900 ms with a fresh FolderItemDropListener.
 */
package com.teltenia.launcher;

class FolderCloseCallback implements ResultCallback{
    final Folder folder;
    private final DragItemInfo info;
    FolderCloseCallback(Folder folder, DragItemInfo info) {
        this.folder = folder;
        this.info = info;
    }

    @Override
    public void accept(DelayedRunnable caller) {
        if (folder.pendingPageRequest == 0) {
            folder.pagedView.scrollLeft();
        } else if (folder.pendingPageRequest == 1) {
            folder.pagedView.scrollRight();
        } else {
            return;
        }
        folder.pendingPage = -1;
        folder.pendingPageRequest = -1;
        folder.dragEdgeTimer.setListener(new FolderItemDropListener(folder, info));
        folder.dragEdgeTimer.schedule(900);
    }

}
