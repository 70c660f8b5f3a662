package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

class FolderIconAnimatorListener extends AnimatorListenerAdapter {
	final FolderAnimHost host;

	FolderIconAnimatorListener(FolderAnimHost ed) {
		this.host = ed;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The ring leaves its layout before the preview background is shown again. Each part is
		// skipped when null.
		if (host.targetLayout != null) {
			host.targetLayout.hideFolderAccept(host);
		}
		if (host.folderIcon != null) {
			ImageView preview = host.folderIcon.previewBackground;
			if (preview != null) {
				preview.setVisibility(View.VISIBLE);
			}
		}
	}
}
