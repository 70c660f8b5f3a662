/*
 * Posted task that makes the launcher handle action 1001 when it runs.
 */
package com.teltenia.launcher;

class LauncherPostRunnable3 implements Runnable {
	final Launcher launcher;

	LauncherPostRunnable3(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void run() {
		(launcher).handleAction(1001);
	}
}
