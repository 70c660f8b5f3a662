/*
 * Runnable with an empty run method, posted as a no-op.
 */
package com.teltenia.sidebar;

final class EmptyRunnableB implements Runnable {
	 public void run() {
	}
}
