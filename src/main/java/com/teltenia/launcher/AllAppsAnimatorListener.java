/*
 * Listens to the all-apps show animation. On start it resets the apps host's translation, makes
 * the host visible and brings it to the front; on end it updates the visibility of both views and
 * tells the launcher's transition listener the transition is over. startTime is set in
 * onAnimationStart and read in onAnimationEnd, so the start callback must run first for the timing
 * to mean anything.
 */
package com.teltenia.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

import app.launcher.util.CommonUtils;

class AllAppsAnimatorListener extends AnimatorListenerAdapter {
	long startTime;
	final Launcher launcher;
	final PageTarget mode;
	final AppsCustomizeTabHost host;
	final View view;
	final boolean animated;

	AllAppsAnimatorListener(Launcher launcher, PageTarget mode, AppsCustomizeTabHost host, View view, boolean animated) {
		this.launcher = launcher;
		this.mode = mode;
		this.host = host;
		this.view = view;
		this.animated = animated;
		

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		Launcher.updateViewVisibility(launcher, view, animated, false);
		Launcher.updateViewVisibility(launcher, host, animated, false);
		if (launcher.transitionListener != null) {
			launcher.transitionListener.onTransitionStateChanged(false);
		}
		
		CommonUtils.newBuilderOf("show allapps anim cost ").append((System.currentTimeMillis()-startTime)).toString();
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		startTime=System.currentTimeMillis();
		// When the target page isn't Applications and the slide transition is on, the host's
		// current Y offset is saved on the launcher before being reset to 0.
		if ((PageTarget.Applications != mode) && Launcher.useSlideTransition) {
			launcher.savedAppsTranslationY = host.getTranslationY();
			host.contentLayout.setAlpha(1F);
			host.setTranslationY(0);
			host.invalidate();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			host.setTranslationX(0);
			host.setTranslationY(0);
		}
		host.setVisibility(View.VISIBLE);
		host.bringToFront();
	}
}
