/*
 * Runnable whose run method does nothing when a handler runs it.
 */
package com.teltenia.sidebar;

final class EmptyRunnableA implements Runnable {
	 public void run() {
	}
}
