package app.cache.scan;

import app.pm.stub.DataObserverStub;

/**
 * Releases the task's latch as soon as the removal finishes, whatever the result.
 */
class FreeSpaceObserver extends DataObserverStub {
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
