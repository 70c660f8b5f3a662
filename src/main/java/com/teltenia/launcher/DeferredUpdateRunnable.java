package com.teltenia.launcher;

class DeferredUpdateRunnable implements Runnable {
    final Callbacks item;
    final ItemLookup loader;
    final int position;
    
	DeferredUpdateRunnable(ItemLookup loader,
			Callbacks item, int position) {
		this.loader = loader;
		this.item = item;
		this.position = position;
	}

	@Override
	public void run() {
		// The item is looked up again when the runnable runs. If it is no longer found, nothing is
		// updated.
		Callbacks found = loader.lookup(item);
		if (found != null)
			found.update(position);

	}
}
