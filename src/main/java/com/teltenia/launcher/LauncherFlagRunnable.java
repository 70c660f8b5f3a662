/*
 * Wraps a call to launcher.updateFlag(animate) as a Runnable, with both values fixed at
 * construction.
 */
package com.teltenia.launcher;

class LauncherFlagRunnable implements Runnable {
	final Launcher launcher;
	final boolean animate;

	LauncherFlagRunnable(Launcher launcher, boolean animate) {
		this.launcher = launcher;
		this.animate = animate;
	}

	@Override
	public void run() {
		launcher.updateFlag(animate);
	}
}
