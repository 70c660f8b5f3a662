/*
 * Interface for a source that reports its item count and can be reset.
 */
package com.teltenia.launcher;

interface ItemProvider {
	public abstract int size();

	public abstract void reset();
}
