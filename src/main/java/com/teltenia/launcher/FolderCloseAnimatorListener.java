/*
 * Tracks a folder's close animation through folder.animState: 1 while it runs and 0 once it has
 * ended. On start it announces the closed folder for accessibility; on end it runs
 * Folder.onCloseComplete and, when the animated flag is false, resets the folder's layer type to
 * none.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.teltenia.launcher.coom.R;

class FolderCloseAnimatorListener extends AnimatorListenerAdapter {
	FolderCloseAnimatorListener(Folder folder, boolean animate) {
		this.folder = folder;
		this.animated = animate;
	}

	final Folder folder;
	final boolean animated;

	@Override
	public void onAnimationEnd(Animator animation) {
		Folder.onCloseComplete(folder);
		if (!animated) {
			folder.setLayerType(View.LAYER_TYPE_NONE, null);
		}
		folder.animState = 0;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		folder.announceAccessibility(32, folder
				.getContext().getString(R.string.folder_closed));
		folder.animState = 1;
	}
}
