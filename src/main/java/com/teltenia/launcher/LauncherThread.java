/*
 * Named thread whose only work is to call Launcher.bindItemSlot with the launcher and the given
 * task.
 */
package com.teltenia.launcher;

class LauncherThread extends Thread {
	final Launcher launcher;
	final ItemSlot task;

	LauncherThread(Launcher launcher, String name, ItemSlot task) {
		super(name);
		this.launcher = launcher;
		this.task = task;
	}

	@Override
	public void run() {
		Launcher.bindItemSlot(launcher, task);
	}
}
