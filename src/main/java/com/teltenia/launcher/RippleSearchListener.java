/*
 * Starts the launcher's search through onSearchRequested once the ripple animation on a view
 * completes.
 */
package com.teltenia.launcher;

import com.teltenia.ripple.layout.OnRippleCompleteListener;
import com.teltenia.ripple.layout.RippleView;

class RippleSearchListener implements OnRippleCompleteListener {
    final Launcher launcher;
    
	RippleSearchListener(Launcher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void onComplete(RippleView rippleView) {
		launcher.onSearchRequested();
	}
}
