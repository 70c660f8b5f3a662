/*
 * Sets the preview size for a page of items and then either loads previews now, queues itself
 * while the view is in transition, or prepares a preview-loading task. At the end it clears the
 * container's layout listener.
 */
package com.teltenia.launcher;

import java.util.ArrayList;

class PendingDropTask implements Runnable {
    final EditModePagedView editView;
    final int cellX;
    final int cellY;
    final PageContainer container;
    final boolean immediate;
    final int itemType;
    final ArrayList itemList;

    PendingDropTask(EditModePagedView view, int cellX, int cellY, PageContainer container, boolean immediate,
            int itemType, ArrayList items) {
        editView = view;
        this.cellX = cellX;
        this.cellY = cellY;
        this.container = container;
        this.immediate = immediate;
        this.itemType = itemType;
        itemList = items;
    }

    @Override
    public void run() {
        int x = cellX;
        int y = cellY;
        // Prefer the size reported by an already laid out widget
        if (container.getChildCount() > 0) {
            int[] size = ((PagedViewWidget) container.getChildAt(0)).getPreviewSize();
            x = size[0];
            y = size[1];
        }
        editView.previewLoader.setPreviewSize(x, y, editView.measureLayout);
        if (immediate) {
            LoadRequest request = new LoadRequest(itemType, itemList, x, y, null, null, editView.previewLoader);
            // The immediate path loads and syncs the page in the same run.
            editView.loadPreviews(null, request);
            editView.onSyncWidgetPageItems(request);
        } else if (editView.inTransition) {
            // It is kept on deferredTasks, and no loading starts during the transition.
            editView.deferredTasks.add(this);
        } else {
            editView.prepareLoadWidgetPreviewsTask(itemType, itemList, x, y, editView.cellCountX);
        }
        // The layout listener is cleared on every path.
        container.setOnLayoutListener(null);
    }
}
