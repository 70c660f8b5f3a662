/*
 * When run, asks the loader for the callbacks still tied to the stored item and, if any come back,
 * updates them at the stored position.
 */
package com.teltenia.launcher;

class DeferredUpdateRunnable implements Runnable {
    final Callbacks item;
    final LoaderTask loader;
    final int position;
    
	DeferredUpdateRunnable(LoaderTask loader,
			Callbacks item, int position) {
		this.loader = loader;
		this.item = item;
		this.position = position;
	}

	@Override
	public void run() {
		Callbacks found = loader.tryGetCallbacks(item);
		if (found != null)
			found.update(position);

	}
}
