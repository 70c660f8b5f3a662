/*
 * Runnable that forces the launcher's model to reload when run.
 */
package com.teltenia.launcher;

class WorkspaceRefreshTask implements Runnable {
	final Workspace workspace;

	WorkspaceRefreshTask(Workspace paramWorkspace) {
		workspace = paramWorkspace;
	}

	public void run() {
		workspace.launcher.getModel().forceReload();
	}
}
