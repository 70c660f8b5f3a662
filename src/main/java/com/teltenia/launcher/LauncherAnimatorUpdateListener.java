/*
 * Applies each frame's animated value as alpha to both the given view and the apps host through
 * Launcher.applyAnimatedAlpha. The animator must produce Float values, since the value is unboxed
 * from a Float cast; a null animation throws a RuntimeException.
 */
package com.teltenia.launcher;

import android.animation.ValueAnimator;
import android.view.View;

class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final Launcher launcher;
	final View view;
	final AppsCustomizeTabHost host;

	LauncherAnimatorUpdateListener(Launcher launcher, View view,
			AppsCustomizeTabHost host) {
		this.launcher = launcher;
		this.view = view;
		this.host = host;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		if (animation == null)
			throw new RuntimeException("animation is null");
		float val = (Float) animation.getAnimatedValue();
		Launcher.applyAnimatedAlpha(launcher, view, val);
		Launcher.applyAnimatedAlpha(launcher, host, val);
	}
}
