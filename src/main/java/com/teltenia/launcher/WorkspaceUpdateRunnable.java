/*
 * Calls the workspace launcher's showWorkspace with true, false and null when run.
 */
package com.teltenia.launcher;

class WorkspaceUpdateRunnable implements Runnable {

	final Workspace workspace;

	WorkspaceUpdateRunnable(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void run() {
		workspace.launcher.showWorkspace(true, false, null);
	}
}
