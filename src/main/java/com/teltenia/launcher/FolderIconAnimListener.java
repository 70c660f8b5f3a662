/*
 * As an animation starts, hides the preview background of the host's folder icon, but only when
 * that icon exists and its folder is not opened.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

class FolderIconAnimListener extends AnimatorListenerAdapter {
    
    final FolderAnimHost owner;
    
	FolderIconAnimListener(FolderAnimHost host) {owner = host;}

	@Override
	public void onAnimationStart(Animator animation) {
		final FolderIcon folderIcon = owner.folderIcon;
		if ((folderIcon != null) && (!folderIcon.getFolderInfo().opened)) {
			final ImageView previewImage = owner.folderIcon.previewBackground;
			if (previewImage != null) {
				// INVISIBLE keeps the preview's layout space, so surrounding views do not shift.
				previewImage.setVisibility(View.INVISIBLE);
			}
		}
	}
}
