/*
 * Callback for the reflected storage-freeing call; it releases the FreeSpaceTask's latch on
 * completion, whatever the success flag says.
 */
package app.cache.scan;

import android.content.pm.IPackageDataObserver;

class FreeSpaceObserver extends IPackageDataObserver.Stub {
	final FreeSpaceTask outerTask;

	FreeSpaceObserver(final FreeSpaceTask outerTask) {
		super();
		this.outerTask = outerTask;
	}

	@Override
	public void onRemoveCompleted(final String s, final boolean b) {
		this.outerTask.latch.countDown();
	}
}
