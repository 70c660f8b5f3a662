/*
 * Tracks a folder's open animation through animState: 1 when it starts, 2 when it ends. The start
 * announces the folder for accessibility, using the paged view's description when there is one,
 * else the grid's column and row counts formatted into folder_opened. On end it runs the pending
 * end action, shows the folder cling above the folder if present, focuses the first item and
 * schedules pendingHideAction 3000 ms later.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.teltenia.launcher.coom.R;

class FolderOpenAnimatorListener extends AnimatorListenerAdapter {
	FolderOpenAnimatorListener(Folder folder) {
		this.folder = folder;
	}

	final Folder folder;

	@Override
	public void onAnimationEnd(Animator animation) {
		folder.animState = 2;
		if (folder.endAnimationAction != null) {
			folder.endAnimationAction.run();
		}
		Cling cling = folder.launcher.getFolderCling();
		if (cling != null) {
			cling.onFolderOpened();
			folder.bringToFront();
			cling.bringToFront();
		}

		Folder.focusFirstItem(folder);

		if (folder.pendingHideAction != null) {
			folder.postDelayed(folder.pendingHideAction, 3000);
		}
		// Both layer types go back to none only once the animation has finished.
		folder.setLayerType(View.LAYER_TYPE_NONE, null);
		folder.folderView.setLayerType(View.LAYER_TYPE_NONE, null);
	}

	@Override
	public void onAnimationStart(Animator animation) {
		folder.announceAccessibility(32, folder.pagedView != null
						? folder.pagedView.getAccessibilityDescription()
						: String.format(folder.getContext().getString(R.string.folder_opened),
								folder.contentCellLayout.getCountX(),
								folder.contentCellLayout.getCountY()));
		folder.animState = 1;
	}
}
